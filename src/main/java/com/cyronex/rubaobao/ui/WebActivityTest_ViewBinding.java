/*
 * Connects WebActivityTest's web_webactivity field to the VIvoWebview with that id, searching the
 * activity window's decor view by default. unbind clears the field and can run only once.
 */
package com.cyronex.rubaobao.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.VIvoWebview;

public class WebActivityTest_ViewBinding implements Unbinder {
  private WebActivityTest target;

  @UiThread
  public WebActivityTest_ViewBinding(WebActivityTest target) {
    // Uses the whole window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivityTest_ViewBinding(WebActivityTest target, View source) {
    this.target = target;

    // Throws, naming the field, if no view has this id or it is not a VIvoWebview.
    target.web_webactivity = Utils.findRequiredViewAsType(source, R.id.web_webactivity, "field 'web_webactivity'", VIvoWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivityTest target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_webactivity = null;
  }
}
