/*
 * Connects a ProcessClearanceActivity to the views of its layout. The constructor looks up ten
 * views by resource id, casts each one to its declared type and stores it in the activity's
 * fields. It also routes clicks on ll_send to the activity's MyOnClick. unbind reverses all of
 * this once, nulling every field and detaching the click listener, so it must come after
 * construction and a second call throws.
 */
package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.CountDownProgress;

public class ProcessClearanceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ProcessClearanceActivity target;

  /**
   * Held apart from target.llSend so that unbind can still remove the listener after the
   * activity's field has been nulled.
   */
  private View llSendClickView;

  @UiThread
  public ProcessClearanceActivity_ViewBinding(ProcessClearanceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessClearanceActivity_ViewBinding(final ProcessClearanceActivity target, View source) {
    this.target = target;

    View view;
    target.countPrgoress = Utils.findRequiredViewAsType(source, R.id.count_prgoress, "field 'countPrgoress'", CountDownProgress.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_q_title = Utils.findRequiredViewAsType(source, R.id.tv_q_title, "field 'tv_q_title'", TextView.class);
    target.rvWordAnswer = Utils.findRequiredViewAsType(source, R.id.rv_word_answer, "field 'rvWordAnswer'", RecyclerView.class);
    target.rvWrodTopic = Utils.findRequiredViewAsType(source, R.id.rv_wrod_topic, "field 'rvWrodTopic'", RecyclerView.class);
    // One view is both a field and a click target, and this description string is quoted in the
    // error thrown when ll_send is absent.
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'MyOnClick'");
    target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    llSendClickView = view;
    // Debouncing drops a repeat tap that arrives before clicks are re-enabled on the next frame,
    // so a quick double tap reaches MyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_bt_click = Utils.findRequiredViewAsType(source, R.id.tv_bt_click, "field 'tv_bt_click'", TextView.class);
    target.rv_imgs_ques = Utils.findRequiredViewAsType(source, R.id.rv_imgs_ques, "field 'rv_imgs_ques'", RecyclerView.class);
    target.tv_imgs_line = Utils.findRequiredViewAsType(source, R.id.tv_imgs_line, "field 'tv_imgs_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessClearanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countPrgoress = null;
    target.tvTitle = null;
    target.tv_q_title = null;
    target.rvWordAnswer = null;
    target.rvWrodTopic = null;
    target.llSend = null;
    target.tv_title2 = null;
    target.tv_bt_click = null;
    target.rv_imgs_ques = null;
    target.tv_imgs_line = null;

    llSendClickView.setOnClickListener(null);
    llSendClickView = null;
  }
}
