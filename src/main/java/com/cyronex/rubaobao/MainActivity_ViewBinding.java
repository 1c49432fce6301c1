/*
 * Connects MainActivity's three tab TextViews to their views in the layout and sends each tab's
 * clicks to onTabClicked. The two-argument constructor finds each view under the given root,
 * stores it both in the activity's field and in a private field here, and gives it a click
 * listener; unbind undoes all of this and may run only once. The one-argument constructor uses the
 * window's decor view as the root, so the activity's content view must already be set when it
 * runs.
 */
package com.cyronex.rubaobao;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view_tab_home;

  private View view_tab_rank;

  private View view_tab_mine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, when the id is not under the root, so
    // all three ids must exist in activity_main.
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'tv_tab_home' and method 'onTabClicked'");
    target.tv_tab_home = Utils.castView(view, R.id.tv_tab_home, "field 'tv_tab_home'", TextView.class);
    view_tab_home = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap does not call onTabClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_rank, "field 'tv_tab_rank' and method 'onTabClicked'");
    target.tv_tab_rank = Utils.castView(view, R.id.tv_tab_rank, "field 'tv_tab_rank'", TextView.class);
    view_tab_rank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'tv_tab_mine' and method 'onTabClicked'");
    target.tv_tab_mine = Utils.castView(view, R.id.tv_tab_mine, "field 'tv_tab_mine'", TextView.class);
    view_tab_mine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared just below, so a second unbind throws here; each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab_home = null;
    target.tv_tab_rank = null;
    target.tv_tab_mine = null;

    // Removing the listeners from the kept views stops them from still pointing at the activity
    // after unbinding.
    view_tab_home.setOnClickListener(null);
    view_tab_home = null;
    view_tab_rank.setOnClickListener(null);
    view_tab_rank = null;
    view_tab_mine.setOnClickListener(null);
    view_tab_mine = null;
  }
}
