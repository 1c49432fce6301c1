/*
 * Fills LoginActivity's six view fields from the given root and sends clicks on the get-code, tick
 * image, tick label, login, terms and privacy views to MyOnclik through debouncing listeners.
 * unbind nulls the fields and detaches all six listeners, and throws if called again.
 */
package com.cyronex.rubaobao.ui.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can detach listeners; the terms and privacy views exist only here, with no
   * field on the activity.
   */
  private View getcodeClickView;

  private View choiceClickView;

  private View clickClickView;

  private View loginClickView;

  private View ueseClickView;

  private View yinsiClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The content view must be set first, because the decor view is the lookup root and every view
    // here is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The two input fields are bound without listeners; the activity adds its own text watchers to
    // them.
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'MyOnclik'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    getcodeClickView = view;
    // Debouncing drops a click that comes before the previous click's posted re-enable has run, so
    // a double tap on get-code calls MyOnclik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choice, "field 'iv_choice' and method 'MyOnclik'");
    target.iv_choice = Utils.castView(view, R.id.iv_choice, "field 'iv_choice'", ImageView.class);
    choiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click, "field 'tv_click' and method 'MyOnclik'");
    target.tv_click = Utils.castView(view, R.id.tv_click, "field 'tv_click'", TextView.class);
    clickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'MyOnclik'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    // Click-only binding: no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_uese, "method 'MyOnclik'");
    ueseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'MyOnclik'");
    yinsiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here rather than hitting the nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_phone = null;
    target.ed_code = null;
    target.tv_getcode = null;
    target.iv_choice = null;
    target.tv_click = null;
    target.tv_login = null;

    // Removing the listeners drops their references to the activity, which each one holds through
    // the captured target.
    getcodeClickView.setOnClickListener(null);
    getcodeClickView = null;
    choiceClickView.setOnClickListener(null);
    choiceClickView = null;
    clickClickView.setOnClickListener(null);
    clickClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    ueseClickView.setOnClickListener(null);
    ueseClickView = null;
    yinsiClickView.setOnClickListener(null);
    yinsiClickView = null;
  }
}
