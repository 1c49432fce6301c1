/*
 * Binds TalkApplicaActivity's seven view fields from its layout and wires four views to its single
 * MyOnClick handler. iv_record and tv_result are both fields and click targets, while
 * tv_re_recored and tv_tye only take clicks and have no field. MyOnClick therefore has to tell the
 * four apart by view id. unbind clears the fields and all four listeners, and it may run only
 * once.
 */
package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

public class TalkApplicaActivity_ViewBinding implements Unbinder {
  private TalkApplicaActivity target;

  /**
   * The four click views are held here rather than read from the activity, because two have no
   * activity field and the other two are nulled before their listeners are removed.
   */
  private View ivRecordClickView;
  private View tvResultClickView;
  private View tvReRecoredClickView;
  private View tvTyeClickView;

  @UiThread
  public TalkApplicaActivity_ViewBinding(TalkApplicaActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkApplicaActivity_ViewBinding(final TalkApplicaActivity target, View source) {
    this.target = target;

    View view;
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_des_bt = Utils.findRequiredViewAsType(source, R.id.tv_des_bt, "field 'tv_des_bt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'iv_record' and method 'MyOnClick'");
    target.iv_record = Utils.castView(view, R.id.iv_record, "field 'iv_record'", ImageView.class);
    ivRecordClickView = view;
    // Each listener is debounced, so a rapid second tap on any of these views is dropped before it
    // reaches MyOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result, "field 'tv_result' and method 'MyOnClick'");
    target.tv_result = Utils.castView(view, R.id.tv_result, "field 'tv_result'", TextView.class);
    tvResultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.re_bg_resu = Utils.findRequiredViewAsType(source, R.id.re_bg_resu, "field 're_bg_resu'", RelativeLayout.class);
    target.rv_imgs_ques = Utils.findRequiredViewAsType(source, R.id.rv_imgs_ques, "field 'rv_imgs_ques'", RecyclerView.class);
    // Only the click is bound here: the activity has no field for tv_re_recored, so this lookup
    // serves the listener alone.
    view = Utils.findRequiredView(source, R.id.tv_re_recored, "method 'MyOnClick'");
    tvReRecoredClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tye, "method 'MyOnClick'");
    tvTyeClickView = view;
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
    TalkApplicaActivity target = this.target;
    // A null target means the bindings were already released, and the throw limits unbind to one
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top = null;
    target.tv_des_bt = null;
    target.iv_record = null;
    target.tv_result = null;
    target.tv_title2 = null;
    target.re_bg_resu = null;
    target.rv_imgs_ques = null;

    // Detaching the listeners drops the anonymous handlers that capture the activity, so the views
    // no longer reference it.
    ivRecordClickView.setOnClickListener(null);
    ivRecordClickView = null;
    tvResultClickView.setOnClickListener(null);
    tvResultClickView = null;
    tvReRecoredClickView.setOnClickListener(null);
    tvReRecoredClickView = null;
    tvTyeClickView.setOnClickListener(null);
    tvTyeClickView = null;
  }
}
