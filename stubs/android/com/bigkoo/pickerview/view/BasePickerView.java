// Stand-in for com.bigkoo.pickerview.view.BasePickerView of Android-PickerView 4.1.x (not served by any registry
// here). The picker's custom layout sits at the bottom of a dimmed overlay that show() adds to the decor view
// (the activity's android.R.id.content) and dismiss() removes; a tap on the dimmed part dismisses. The wheels
// are android.widget.NumberPickers put into the layout's wheel container.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {

    protected final Context context;
    /** The inflated custom layout; passed to customLayout and to the select listener. */
    protected final View contentView;
    private final ViewGroup decorView;
    private final FrameLayout overlay;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener) {
        this.context = context;
        this.decorView = decorView;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        // taps on the picker itself must not reach the overlay
        contentView.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentView.getLayoutParams());
        lp.gravity = Gravity.BOTTOM;
        overlay.addView(contentView, lp);
        if (customListener != null) {
            customListener.customLayout(contentView);
        }
    }

    public void show() {
        if (!isShowing()) {
            decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(overlay);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /** Adds an empty wheel, sharing the container's width with its siblings. */
    protected NumberPicker addWheel(LinearLayout container) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Gives a wheel the values min..max shown as texts[0..], keeping value inside the range. */
    protected static void fillWheel(NumberPicker wheel, int min, int max, String[] texts, int value) {
        wheel.setDisplayedValues(null);
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }
}
