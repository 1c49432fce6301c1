/*
 * Connects EditInfoActivity's twelve view fields to views under a root view. Clicks on eight views
 * (iv_head, tv_age, tv_sex, tv_education, tv_workage, tv_joblevel, tv_city and tv_upload) are
 * routed through debounced listeners to the single onViewClicked method, which tells them apart by
 * the view passed in. Those eight views are kept in view through view8 so that unbind can detach
 * their listeners after nulling every field. unbind may run only once.
 */
package com.cyronex.rubaobao.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  /**
   * One slot per clicked view, in binding order: view is iv_head, view2 through view7 are tv_age,
   * tv_sex, tv_education, tv_workage, tv_joblevel and tv_city, and view8 is tv_upload.
   */
  private View view;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    // The view with id ed_nickname goes into the field tv_nickname and is typed only as TextView,
    // so an EditText or any other TextView there passes the cast.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'tv_nickname'", TextView.class);
    // Each clickable field is found once, cast to its field type, stored for unbind, and given a
    // listener that passes the clicked view to onViewClicked.
    View view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // The cast requires the iv_head view to be a CustomRoundAngleImageView; a view of any other
    // type fails the binding.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CustomRoundAngleImageView.class);
    this.view = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onViewClicked'");
    target.tv_age = Utils.castView(view2, R.id.tv_age, "field 'tv_age'", TextView.class);
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClicked'");
    target.tv_sex = Utils.castView(view3, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    this.view3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tv_education, "field 'tv_education' and method 'onViewClicked'");
    target.tv_education = Utils.castView(view4, R.id.tv_education, "field 'tv_education'", TextView.class);
    this.view4 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.tv_workage, "field 'tv_workage' and method 'onViewClicked'");
    target.tv_workage = Utils.castView(view5, R.id.tv_workage, "field 'tv_workage'", TextView.class);
    this.view5 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.tv_joblevel, "field 'tv_joblevel' and method 'onViewClicked'");
    target.tv_joblevel = Utils.castView(view6, R.id.tv_joblevel, "field 'tv_joblevel'", TextView.class);
    this.view6 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onViewClicked'");
    target.tv_city = Utils.castView(view7, R.id.tv_city, "field 'tv_city'", TextView.class);
    this.view7 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four fields have no click handler and are only looked up and cast.
    target.ed_number_work = Utils.findRequiredViewAsType(source, R.id.ed_number_work, "field 'ed_number_work'", EditText.class);
    target.ed_organization = Utils.findRequiredViewAsType(source, R.id.ed_organization, "field 'ed_organization'", EditText.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    // tv_upload has no field; only its click is bound.
    View view8 = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    this.view8 = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are cleared, including those without listeners.
    target.tv_nickname = null;
    target.iv_head = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.tv_education = null;
    target.tv_workage = null;
    target.tv_joblevel = null;
    target.tv_city = null;
    target.ed_number_work = null;
    target.ed_organization = null;
    target.tv_company = null;
    target.tv_class = null;

    // Each of the eight listeners is removed and its slot cleared, so the views stop referencing
    // the activity through the listener closures.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
  }
}
