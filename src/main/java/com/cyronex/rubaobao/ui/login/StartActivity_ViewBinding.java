/*
 * Binds StartActivity's re_bg field to the view with id R.id.re_bg, and clears the field again in
 * unbind.
 */
package com.cyronex.rubaobao.ui.login;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // The one-argument form searches the activity window's decor view, so any view in the inflated
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.re_bg = Utils.findRequiredViewAsType(source, R.id.re_bg, "field 're_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // unbind can run only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_bg = null;
  }
}
