package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;

/**
 * Binds the course detail views and routes clicks on tv_sign, tv_selectseat and re_question to
 * MyOnClick. Every lookup is required, so a layout lacking one of these IDs, or holding the wrong
 * view type, throws during construction.
 */
public class CourseDetailsActivity_ViewBinding implements Unbinder {
    private CourseDetailsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view7f090270;
    private View view7f09026d;
    private View view7f09018a;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
        // This form looks views up in the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CustomRoundAngleImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
        target.tv_jies = Utils.findRequiredViewAsType(source, R.id.tv_jies, "field 'tv_jies'", TextView.class);
        target.tv_num_p = Utils.findRequiredViewAsType(source, R.id.tv_num_p, "field 'tv_num_p'", TextView.class);
        target.tv_ques_has = Utils.findRequiredViewAsType(source, R.id.tv_ques_has, "field 'tv_ques_has'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'MyOnClick'");
        target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        this.view7f090270 = view;
        // Debouncing ignores further clicks until the main thread re-enables them, so a quick
        // double tap does not run MyOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        target.iv_logo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'iv_logo2'", ImageView.class);
        target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
        target.tv_theme2 = Utils.findRequiredViewAsType(source, R.id.tv_theme2, "field 'tv_theme2'", TextView.class);
        target.tv_jies2 = Utils.findRequiredViewAsType(source, R.id.tv_jies2, "field 'tv_jies2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_selectseat, "field 'tv_selectseat' and method 'MyOnClick'");
        target.tv_selectseat = Utils.castView(view, R.id.tv_selectseat, "field 'tv_selectseat'", TextView.class);
        this.view7f09026d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
        target.re_teacher_info2 = Utils.findRequiredViewAsType(source, R.id.re_teacher_info2, "field 're_teacher_info2'", RelativeLayout.class);
        // re_question has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.re_question, "method 'MyOnClick'");
        this.view7f09018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsActivity target = this.target;
        // unbind works once. A second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_head = null;
        target.tv_title = null;
        target.tv_time = null;
        target.iv_logo = null;
        target.tv_name = null;
        target.tv_theme = null;
        target.tv_jies = null;
        target.tv_num_p = null;
        target.tv_ques_has = null;
        target.tv_sign = null;
        target.iv_logo2 = null;
        target.tv_name2 = null;
        target.tv_theme2 = null;
        target.tv_jies2 = null;
        target.tv_selectseat = null;
        target.re_teacher_info2 = null;
        // Clearing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        view7f090270.setOnClickListener(null);
        view7f090270 = null;
        view7f09026d.setOnClickListener(null);
        view7f09026d = null;
        view7f09018a.setOnClickListener(null);
        view7f09018a = null;
    }

}
