package com.cyronex.rubaobao.utils.listen;

/**
 * Click on a list item, with its position and its text.
 */
public interface OnItemPositionClickListen {
    void onClick(int position, String content);
}
