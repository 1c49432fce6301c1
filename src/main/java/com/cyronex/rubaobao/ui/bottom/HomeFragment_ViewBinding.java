/*
 * Connects the views of a HomeFragment's layout to that fragment's fields, routes clicks on nine
 * views to its MyOnClick, and later undoes all of it in unbind. The constructor looks up each view
 * in the given source view by resource id and casts it to the field's type. It also keeps the nine
 * clickable views in its own fields, so unbind can later detach their listeners. The target
 * reference is the shared state: unbind clears it first, so a second unbind fails at once instead
 * of touching views already released. Construction must happen on the UI thread, and unbind must
 * follow it exactly once.
 */
package com.cyronex.rubaobao.ui.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; it becomes null once unbind has run, and that null is how a
   * repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each of these nine fields holds a clickable view only so unbind can remove its listener; of
   * them, only tvShaixView is also stored on the fragment, as tv_shaix.
   */
  private View tvShaixView;

  private View llProcessView;

  private View llToolView;

  private View llTalkingView;

  private View reCourseView;

  private View reGoodTextView;

  private View llQuesView;

  private View llSignView;

  private View llSeatView;

  /**
   * Binds in a fixed order against the given source view. ButterKnife's Utils throws when a
   * required id is missing or has the wrong class. The quoted description strings only name the
   * field or method in that error message, so a broken layout fails here rather than later inside
   * the fragment.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up and casts, so a view found under this id but of another
    // class fails immediately.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.tvBanner = Utils.findRequiredViewAsType(source, R.id.tv_banner, "field 'tvBanner'", TextBannerView.class);
    View view;
    // tv_shaix is both a field and a click target, so the view is looked up once, then cast for
    // the field and also kept in tvShaixView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_shaix, "field 'tv_shaix' and method 'MyOnClick'");
    target.tv_shaix = Utils.castView(view, R.id.tv_shaix, "field 'tv_shaix'", TextView.class);
    tvShaixView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap
    // does not reach MyOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes on the clicked view itself, so MyOnClick has to tell the nine
        // sources apart by that view's id.
        target.MyOnClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CustomRoundAngleImageView.class);
    target.tv_online_time = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'tv_online_time'", TextView.class);
    target.tv_good_put_title = Utils.findRequiredViewAsType(source, R.id.tv_good_put_title, "field 'tv_good_put_title'", TextView.class);
    target.tv_good_put_cotent = Utils.findRequiredViewAsType(source, R.id.tv_good_put_cotent, "field 'tv_good_put_cotent'", TextView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.iv_course_head = Utils.findRequiredViewAsType(source, R.id.iv_course_head, "field 'iv_course_head'", ImageView.class);
    target.tv_course_te_name = Utils.findRequiredViewAsType(source, R.id.tv_course_te_name, "field 'tv_course_te_name'", TextView.class);
    target.tv_course_date = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tv_course_date'", TextView.class);
    target.tv_course_time = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tv_course_time'", TextView.class);
    target.tv_course_seat = Utils.findRequiredViewAsType(source, R.id.tv_course_seat, "field 'tv_course_seat'", TextView.class);
    target.tv_course_sign = Utils.findRequiredViewAsType(source, R.id.tv_course_sign, "field 'tv_course_sign'", TextView.class);
    target.tv_course_comment = Utils.findRequiredViewAsType(source, R.id.tv_course_comment, "field 'tv_course_comment'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.prbar_jindu = Utils.findRequiredViewAsType(source, R.id.prbar_jindu, "field 'prbar_jindu'", ProgressBar.class);
    target.tv_yeji = Utils.findRequiredViewAsType(source, R.id.tv_yeji, "field 'tv_yeji'", TextView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.ll_teacher2 = Utils.findRequiredViewAsType(source, R.id.ll_teacher2, "field 'll_teacher2'", LinearLayout.class);
    target.iv_course_head2 = Utils.findRequiredViewAsType(source, R.id.iv_course_head2, "field 'iv_course_head2'", ImageView.class);
    target.tv_course_te_name2 = Utils.findRequiredViewAsType(source, R.id.tv_course_te_name2, "field 'tv_course_te_name2'", TextView.class);
    // From here each id is bound only for its click: the description names just the method, and no
    // fragment field receives the view.
    view = Utils.findRequiredView(source, R.id.ll_process, "method 'MyOnClick'");
    llProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tool, "method 'MyOnClick'");
    llToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_talking, "method 'MyOnClick'");
    llTalkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_course, "method 'MyOnClick'");
    reCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Re_good_text, "method 'MyOnClick'");
    reGoodTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ques, "method 'MyOnClick'");
    llQuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'MyOnClick'");
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seat, "method 'MyOnClick'");
    llSeatView = view;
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
    // Clearing this.target before the resets means a second call stops at the null check, instead
    // of hitting a NullPointerException on the listener views nulled below.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment object itself lives on.
    target.banner = null;
    target.banner2 = null;
    target.tvBanner = null;
    target.tv_shaix = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_count = null;
    target.iv_level = null;
    target.iv_head = null;
    target.tv_online_time = null;
    target.tv_good_put_title = null;
    target.tv_good_put_cotent = null;
    target.tv_course_title = null;
    target.iv_course_head = null;
    target.tv_course_te_name = null;
    target.tv_course_date = null;
    target.tv_course_time = null;
    target.tv_course_seat = null;
    target.tv_course_sign = null;
    target.tv_course_comment = null;
    target.tv_progress = null;
    target.prbar_jindu = null;
    target.tv_yeji = null;
    target.swipe_refresh = null;
    target.ll_teacher2 = null;
    target.iv_course_head2 = null;
    target.tv_course_te_name2 = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // anonymous listeners that capture the fragment.
    tvShaixView.setOnClickListener(null);
    tvShaixView = null;
    llProcessView.setOnClickListener(null);
    llProcessView = null;
    llToolView.setOnClickListener(null);
    llToolView = null;
    llTalkingView.setOnClickListener(null);
    llTalkingView = null;
    reCourseView.setOnClickListener(null);
    reCourseView = null;
    reGoodTextView.setOnClickListener(null);
    reGoodTextView = null;
    llQuesView.setOnClickListener(null);
    llQuesView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    llSeatView.setOnClickListener(null);
    llSeatView = null;
  }
}
