package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

/**
 * Binds the pager and guideGroup and sends left_back clicks to onViewClicked. A missing ID or
 * wrong view type throws during construction.
 */
public class ImagePagerUtilActivity_ViewBinding implements Unbinder {
    private ImagePagerUtilActivity target;

    private View view7f09010f;

    @UiThread
    public ImagePagerUtilActivity_ViewBinding(ImagePagerUtilActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePagerUtilActivity_ViewBinding(final ImagePagerUtilActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.guideGroup = Utils.findRequiredViewAsType(source, R.id.guideGroup, "field 'guideGroup'", LinearLayout.class);
        // left_back has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
        this.view7f09010f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePagerUtilActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.guideGroup = null;
        // Removing the listener drops the view's reference to the activity.
        view7f09010f.setOnClickListener(null);
        view7f09010f = null;
    }

}
