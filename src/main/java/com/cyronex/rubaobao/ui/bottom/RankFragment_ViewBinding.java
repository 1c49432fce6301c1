/*
 * Fills RankFragment's WebView field with the required view whose id is web_view, checked to be a
 * VIvoWebview, and clears that field again in unbind.
 */
package com.cyronex.rubaobao.ui.bottom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.VIvoWebview;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  @UiThread
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    target.web_webactivity = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_webactivity'", VIvoWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_webactivity = null;
  }
}
