package com.cyronex.rubaobao.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * WebView that reports its own scrolling: onPageTop at the top, onPageEnd at the bottom of the
 * content and onScrollChanged anywhere in between. It keeps VIvoWebview's context fix for API 21 and 22.
 */
public class VIvoWebview2 extends VIvoWebview {

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public VIvoWebview2(Context context) {
        super(context);
    }

    public VIvoWebview2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIvoWebview2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // getContentHeight is in CSS pixels; the scale turns it into view pixels.
        float contentHeight = getContentHeight() * getScale();
        float bottom = getHeight() + t;
        if (t == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (contentHeight - bottom <= 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
