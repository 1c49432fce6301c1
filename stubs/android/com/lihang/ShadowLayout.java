// Stand-in for com.lihang.ShadowLayout (lihangleo2/ShadowLayout), which no registry here serves. The library
// draws a shadow around its child; the app only binds it and shows or hides it, so this is a plain
// FrameLayout that can be inflated from XML.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
