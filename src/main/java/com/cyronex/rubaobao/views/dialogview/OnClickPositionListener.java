package com.cyronex.rubaobao.views.dialogview;

/**
 * Hears which entry of a BottomListDialog was tapped (0-based, in the order the items were given).
 */
public interface OnClickPositionListener {
    void onClickPosition(int position);
}
