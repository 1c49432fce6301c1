/*
 * Connects ImproveInfoActivity to its layout. Each view is looked up under the given root, cast
 * and stored in the activity's field. The head image, age, sex, education, work age, job level,
 * city and upload views get debouncing click listeners that all call target.onViewClicked. unbind
 * nulls the activity's fields and detaches every listener, and the target field serves as the
 * bound flag.
 */
package com.cyronex.rubaobao.ui.login;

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

public class ImproveInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ImproveInfoActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared; the upload view has no activity field at all.
   */
  private View headClickView;

  private View ageClickView;

  private View sexClickView;

  private View educationClickView;

  private View workageClickView;

  private View joblevelClickView;

  private View cityClickView;

  private View uploadClickView;

  @UiThread
  public ImproveInfoActivity_ViewBinding(ImproveInfoActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set; otherwise a required view is missing and the lookup throws, naming the description
    // string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImproveInfoActivity_ViewBinding(final ImproveInfoActivity target, View source) {
    this.target = target;

    View view;
    // The id ed_nickname fills the field tv_nickname; the cast only requires a TextView, so any
    // subclass of it passes.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // castView reuses the view found above, so one lookup serves both the field and the listener.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CustomRoundAngleImageView.class);
    headClickView = view;
    // The debouncing listener drops any click that arrives before the previous click's posted
    // re-enable has run, and that flag is shared, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, so the single handler receives which view
        // fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onViewClicked'");
    target.tv_age = Utils.castView(view, R.id.tv_age, "field 'tv_age'", TextView.class);
    ageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClicked'");
    target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tv_education' and method 'onViewClicked'");
    target.tv_education = Utils.castView(view, R.id.tv_education, "field 'tv_education'", TextView.class);
    educationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_workage, "field 'tv_workage' and method 'onViewClicked'");
    target.tv_workage = Utils.castView(view, R.id.tv_workage, "field 'tv_workage'", TextView.class);
    workageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_joblevel, "field 'tv_joblevel' and method 'onViewClicked'");
    target.tv_joblevel = Utils.castView(view, R.id.tv_joblevel, "field 'tv_joblevel'", TextView.class);
    joblevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onViewClicked'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are plain field bindings with no listener, so unbind only nulls them.
    target.ed_number_work = Utils.findRequiredViewAsType(source, R.id.ed_number_work, "field 'ed_number_work'", EditText.class);
    target.ed_organization = Utils.findRequiredViewAsType(source, R.id.ed_organization, "field 'ed_organization'", EditText.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    // The upload view is wanted only for its click: no cast and no activity field, and its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveInfoActivity target = this.target;
    // Calling unbind twice throws here instead of failing on the nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields; any use throws NullPointerException.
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

    // All eight views were set in the constructor, so none is null here on the first unbind.
    headClickView.setOnClickListener(null);
    headClickView = null;
    ageClickView.setOnClickListener(null);
    ageClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    educationClickView.setOnClickListener(null);
    educationClickView = null;
    workageClickView.setOnClickListener(null);
    workageClickView = null;
    joblevelClickView.setOnClickListener(null);
    joblevelClickView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
