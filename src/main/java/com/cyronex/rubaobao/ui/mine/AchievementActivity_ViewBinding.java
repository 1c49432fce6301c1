/*
 * Connects AchievementActivity's five annotated view fields to views found under a root view, and
 * routes clicks on iv_add_pic and tv_upload through debounced listeners to onViewClicked. The two
 * clicked views are kept in view and view2 so that unbind can detach their listeners after nulling
 * the activity's fields. unbind works once and throws if it is called again.
 */
package com.cyronex.rubaobao.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.lihang.ShadowLayout;

public class AchievementActivity_ViewBinding implements Unbinder {
    private AchievementActivity target;

    private View view;
    private View view2;

    @UiThread
    public AchievementActivity_ViewBinding(AchievementActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
        this.target = target;

        // iv_add_pic is both a field and a click source, so it is looked up once, cast for the
        // field, and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'iv_add_pic' and method 'onViewClicked'");
        target.iv_add_pic = Utils.castView(view, R.id.iv_add_pic, "field 'iv_add_pic'", ImageView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sl_img = Utils.findRequiredViewAsType(source, R.id.sl_img, "field 'sl_img'", ShadowLayout.class);
        target.tv_yuq = Utils.findRequiredViewAsType(source, R.id.tv_yuq, "field 'tv_yuq'", TextView.class);
        target.ed_last = Utils.findRequiredViewAsType(source, R.id.ed_last, "field 'ed_last'", EditText.class);
        target.ed_now = Utils.findRequiredViewAsType(source, R.id.ed_now, "field 'ed_now'", EditText.class);
        // tv_upload has no field; it is bound only so its clicks reach onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AchievementActivity target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_add_pic = null;
        target.sl_img = null;
        target.tv_yuq = null;
        target.ed_last = null;
        target.ed_now = null;

        // Removing the listeners drops the closures that hold target, so the views no longer
        // reference the activity.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
