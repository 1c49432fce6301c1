// Stand-in for com.coorchice.library.SuperTextView (CoorChice/SuperTextView), which no registry here serves.
// The library adds corners, strokes and state drawables to a TextView; the app only uses it as a TextView
// (inflated from XML, clicked, shown and hidden), so this is a plain AppCompatTextView.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
