/*
 * Assigns WebActivityTwo's web_webactivity field from the view with that id, searching the window
 * decor view by default. unbind clears the field and may run once.
 */
package com.cyronex.rubaobao.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.VIvoWebview;

public class WebActivityTwo_ViewBinding implements Unbinder {
  private WebActivityTwo target;

  @UiThread
  public WebActivityTwo_ViewBinding(WebActivityTwo target) {
    // Searches the activity window's full decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivityTwo_ViewBinding(WebActivityTwo target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or is not a VIvoWebview.
    target.web_webactivity = Utils.findRequiredViewAsType(source, R.id.web_webactivity, "field 'web_webactivity'", VIvoWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivityTwo target = this.target;
    // Calling unbind again fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_webactivity = null;
  }
}
