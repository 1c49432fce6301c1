/*
 * Connects a MineFragment to the views of its inflated layout and routes their clicks. The
 * constructor looks up each required view by id in source and writes typed references into the
 * fragment's fields. For eleven clickable views it installs a debouncing listener that forwards
 * the clicked view to target.MyOnClick, and it keeps each of those views in a private field.
 * unbind reverses all of this and is meant to be called once, after the constructor.
 */
package com.cyronex.rubaobao.ui.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, and that null is also what marks the
   * binding as already cleared.
   */
  private MineFragment target;

  /**
   * Each of the eleven view fields holds one clickable view, so unbind can detach its listener;
   * several of these views are never stored on the fragment at all.
   */
  private View view1e1;

  private View view1e4;

  private View viewdba;

  private View viewdb8;

  private View vieweea;

  private View viewf25;

  private View view245;

  private View view26d;

  private View view287;

  private View view869;

  private View view9d3;

  /**
   * Runs on the UI thread; every lookup is a required one, so an id absent from source makes
   * ButterKnife throw, using the quoted description in its message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so that it can be both cast for the
    // fragment and kept for unbind.
    View view;
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", CustomRoundAngleImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_course_data = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tv_course_data'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    // view_le is bound as a plain View with no type check, so any view with that id is accepted.
    target.view_le = Utils.findRequiredView(source, R.id.view_le, "field 'view_le'");
    // re_team_man is both a field and a click target: it is found untyped first, castView then
    // checks that it is a RelativeLayout, and the same object goes to the fragment and to view1e1.
    view = Utils.findRequiredView(source, R.id.re_team_man, "field 're_team_man' and method 'MyOnClick'");
    target.re_team_man = Utils.castView(view, R.id.re_team_man, "field 're_team_man'", RelativeLayout.class);
    view1e1 = view;
    // All eleven listeners call the same MyOnClick and pass the clicked view p0 through; the
    // debouncing base class drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cours, "field 'll_cours' and method 'MyOnClick'");
    target.ll_cours = Utils.castView(view, R.id.ll_cours, "field 'll_cours'", LinearLayout.class);
    view1e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.tv_coures_in = Utils.findRequiredViewAsType(source, R.id.tv_coures_in, "field 'tv_coures_in'", TextView.class);
    // From here on the views are bound only for clicks: the description names just the method, and
    // each view is kept only in its private field.
    view = Utils.findRequiredView(source, R.id.re_edit_info, "method 'MyOnClick'");
    viewdba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_achievement, "method 'MyOnClick'");
    viewdb8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_system, "method 'MyOnClick'");
    vieweea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_order, "method 'MyOnClick'");
    viewf25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_notify, "method 'MyOnClick'");
    view245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_exchange, "method 'MyOnClick'");
    view26d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_mine_train, "method 'MyOnClick'");
    view287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_teach, "method 'MyOnClick'");
    view869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'MyOnClick'");
    view9d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call super. Reading and clearing this.target first makes a
   * second call throw IllegalStateException instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it holding views after unbinding.
    target.img_header = null;
    target.tv_level = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_course_data = null;
    target.tv_teacher = null;
    target.tv_course_name = null;
    target.swipe_refresh = null;
    target.iv_level = null;
    target.view_le = null;
    target.re_team_man = null;
    target.ll_cours = null;
    target.tv_coures_in = null;

    // Each anonymous listener captures target, so removing it from its view and dropping the view
    // reference releases both the fragment and the layout.
    view1e1.setOnClickListener(null);
    view1e1 = null;
    view1e4.setOnClickListener(null);
    view1e4 = null;
    viewdba.setOnClickListener(null);
    viewdba = null;
    viewdb8.setOnClickListener(null);
    viewdb8 = null;
    vieweea.setOnClickListener(null);
    vieweea = null;
    viewf25.setOnClickListener(null);
    viewf25 = null;
    view245.setOnClickListener(null);
    view245 = null;
    view26d.setOnClickListener(null);
    view26d = null;
    view287.setOnClickListener(null);
    view287 = null;
    view869.setOnClickListener(null);
    view869 = null;
    view9d3.setOnClickListener(null);
    view9d3 = null;
  }
}
