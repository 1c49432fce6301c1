/*
 * Binds SeatSelectionActivity's seat table, selected-seat label and submit button from its layout,
 * and sends submit taps to MyOnClick. unbind may run only once; it nulls the three fields and
 * removes the listener.
 */
package com.cyronex.rubaobao.ui.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.SeatTable;

public class SeatSelectionActivity_ViewBinding implements Unbinder {
  private SeatSelectionActivity target;

  /**
   * Retained so that unbind can detach the listener after target.tv_sumbit has been nulled.
   */
  private View tvSumbitClickView;

  @UiThread
  public SeatSelectionActivity_ViewBinding(SeatSelectionActivity target) {
    // Searches the whole window from its decor view, which holds the layout only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatSelectionActivity_ViewBinding(final SeatSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.seatTableView = Utils.findRequiredViewAsType(source, R.id.seatView, "field 'seatTableView'", SeatTable.class);
    target.tv_sear = Utils.findRequiredViewAsType(source, R.id.tv_sear, "field 'tv_sear'", TextView.class);
    // If tv_sumbit is missing, the error names both the field and MyOnClick, since both depend on
    // it.
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tv_sumbit' and method 'MyOnClick'");
    target.tv_sumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    tvSumbitClickView = view;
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
    SeatSelectionActivity target = this.target;
    // A null target means unbind already ran; throwing keeps the release to a single call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatTableView = null;
    target.tv_sear = null;
    target.tv_sumbit = null;

    tvSumbitClickView.setOnClickListener(null);
    tvSumbitClickView = null;
  }
}
