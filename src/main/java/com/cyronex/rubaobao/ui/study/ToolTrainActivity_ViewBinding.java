/*
 * Binds ToolTrainActivity's seven view fields from its layout, among them two recycler views, a
 * web view and a scroll view. It also routes taps on tv_bt_click to MyOnClick. tv_bt_click only
 * takes clicks and has no activity field. unbind may run only once; it nulls the fields and
 * detaches that listener.
 */
package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.MyScrollView;
import com.cyronex.rubaobao.views.VIvoWebview2;

public class ToolTrainActivity_ViewBinding implements Unbinder {
  private ToolTrainActivity target;

  /**
   * The only reference kept to tv_bt_click, needed so that unbind can remove its listener.
   */
  private View tvBtClickView;

  @UiThread
  public ToolTrainActivity_ViewBinding(ToolTrainActivity target) {
    // Uses the decor view as the lookup root, so the layout must be attached before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolTrainActivity_ViewBinding(final ToolTrainActivity target, View source) {
    this.target = target;

    View view;
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.wv_ss = Utils.findRequiredViewAsType(source, R.id.wv_ss, "field 'wv_ss'", VIvoWebview2.class);
    target.sv_s = Utils.findRequiredViewAsType(source, R.id.sv_s, "field 'sv_s'", MyScrollView.class);
    target.rv_imgs_ques = Utils.findRequiredViewAsType(source, R.id.rv_imgs_ques, "field 'rv_imgs_ques'", RecyclerView.class);
    target.tv_imgs_line = Utils.findRequiredViewAsType(source, R.id.tv_imgs_line, "field 'tv_imgs_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bt_click, "method 'MyOnClick'");
    tvBtClickView = view;
    // Debounced, so a quick double tap triggers MyOnClick only once.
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
    ToolTrainActivity target = this.target;
    // Throws on a repeat call, because the fields and the listener were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImg = null;
    target.tv_top = null;
    target.tv_title2 = null;
    target.wv_ss = null;
    target.sv_s = null;
    target.rv_imgs_ques = null;
    target.tv_imgs_line = null;

    tvBtClickView.setOnClickListener(null);
    tvBtClickView = null;
  }
}
