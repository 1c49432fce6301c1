package com.cyronex.rubaobao.views.poputils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width popup whose content comes from the subclass. It is built in the constructor, so the
 * subclass's views exist as soon as the popup does. showBottom pins it to the bottom of the
 * activity window.
 */
public abstract class ZPopupWindow extends PopupWindow {
    protected Context mContext;

    public ZPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        setContentView(generateCustomView(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (this instanceof OnDismissListener) {
            setOnDismissListener((OnDismissListener) this);
        }
    }

    protected abstract View generateCustomView(Context context);

    public void showBottom() {
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }
}
