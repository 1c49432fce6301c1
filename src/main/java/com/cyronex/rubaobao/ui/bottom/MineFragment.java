/*
 * Shows the current user's profile screen (name, avatar, level badge, remaining balance, current
 * course and, for leaders, a team row) and opens detail screens from its menu rows. One network
 * call, getuserinfo, feeds all of it. The call runs when the fragment is created, on
 * pull-to-refresh, and whenever a MineRe event arrives on the event bus. A successful reply is
 * kept in getUserBean, which the click handler reads for the course, edit, training and
 * achievement entries, and it is also saved as JSON in shared preferences. Registration with the
 * default EventBus lasts from onCreate to onDestroy.
 */
package com.cyronex.rubaobao.ui.bottom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.GetUserBean;
import com.cyronex.rubaobao.entiy.MineRe;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.ui.WebActivityTest;
import com.cyronex.rubaobao.ui.base.BaseFragment;
import com.cyronex.rubaobao.ui.mine.AchievementActivity;
import com.cyronex.rubaobao.ui.mine.EditInfoActivity;
import com.cyronex.rubaobao.ui.mine.SystemActivity;
import com.cyronex.rubaobao.ui.study.CourseDetailsActivity;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.cyronex.rubaobao.utils.imageload.ImageLoaderV4;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 我的 Class
 */

public class MineFragment extends BaseFragment {

    /**
     * Team-management row; it is shown only when the loaded profile has is_leader equal to 1.
     */
    @BindView(R.id.re_team_man)
    RelativeLayout re_team_man;
    @BindView(R.id.img_header)
    CustomRoundAngleImageView img_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_course_data)
    TextView tv_course_data;
    @BindView(R.id.tv_coures_in)
    TextView tv_coures_in;
    @BindView(R.id.ll_cours)
    LinearLayout ll_cours;
    /**
     * Shown and hidden together with re_team_man.
     */
    @BindView(R.id.view_le)
    View view_le;

    /**
     * Last profile reply with code 1. It stays null until the first such reply and afterwards is
     * only replaced, never cleared, by this class.
     */
    private GetUserBean getUserBean;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine;
    }
    /**
     * Registration here pairs with the unregister in onDestroy, so MineRe events reach this
     * fragment for its whole life, even while its view is not on screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTranslucentImage();
        setStatusBar2();
        getuserinfo();

    }

    /**
     * Left empty: all view content is written by getuserinfo.
     */
    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        // Colours the spinner with the app's selection colour; each pull starts a fresh
        // getuserinfo, and the spinner is stopped by onError or by a reply with code 1.
        swipe_refresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.appselectColor));
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getuserinfo();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves eleven ids, and each case is chosen by the clicked view's id. The
     * settings icon and the system row both open SystemActivity, and several rows open bundled
     * asset pages through WebActivityTwo.
     */
    @OnClick({R.id.iv_setting, R.id.sl_teach, R.id.ll_cours, R.id.re_edit_info, R.id.re_order, R.id.re_system, R.id.re_notify, R.id.re_exchange, R.id.re_team_man, R.id.re_achievement, R.id.re_mine_train})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SystemActivity.class));
                break;
            case R.id.sl_teach:
                startActivity(new Intent(getActivity(), WebActivityTest.class));
                break;
            case R.id.ll_cours:
                // The entries reading getUserBean do nothing until the profile has loaded.
                if (getUserBean == null) return;
                // A loaded profile may still have no course, in which case a toast replaces
                // navigation. The id is sent as a string, so course_id 12 becomes "12".
                if (getUserBean.getData().getCourse() != null) {
                    startActivity(new Intent(getActivity(), CourseDetailsActivity.class).putExtra("course_id", "" + getUserBean.getData().getCourse().getCourse_id()));
                } else {
                    showCustomToast("暂无课程");
                }
                break;
            case R.id.re_team_man:
                WebActivityTwo.actionStart(getContext(),"file:///android_asset/teamManagement.html");
                break;
            case R.id.re_edit_info:
                if (getUserBean == null) return;
                // Passes the whole bean as an extra, which putExtra only accepts because
                // GetUserBean is Serializable or Parcelable.
                startActivity(new Intent(getActivity(), EditInfoActivity.class).putExtra("info", getUserBean));
                break;
            case R.id.re_order:
                WebActivityTwo.actionStart(getContext(),"file:///android_asset/orderList.html");
                break;
            case R.id.re_system:
                startActivity(new Intent(getActivity(), SystemActivity.class));
                break;
            case R.id.re_notify:
                // The extra argument "1" is passed on to WebActivityTwo; only this page receives
                // it.
                WebActivityTwo.actionStart(getContext(),"file:///android_asset/messageCenter.html","1");
                break;
            case R.id.re_exchange:
                WebActivityTwo.actionStart(getContext(),"file:///android_asset/equityExchange.html");

                break;
            case R.id.re_mine_train:
                if (getUserBean == null) return;
                // Concatenating with an empty string turns the user id into text whatever its
                // type, e.g. 57 becomes "57".
                WebActivityTwo.actionStart(getContext(),"file:///android_asset/myTraining.html",""+getUserBean.getData().getUser_id());
                break;
            case R.id.re_achievement:
                if (getUserBean == null) return;
                // Sends the three performance figures as the profile returned them, plus the user
                // id as a string.
                startActivity(new Intent(getActivity(), AchievementActivity.class).putExtra("performance_targets", getUserBean.getData().getPerformance_targets())
                        .putExtra("to_achieve_results", getUserBean.getData().getTo_achieve_results())
                        .putExtra("last_year", getUserBean.getData().getLast_year())
                        .putExtra("user_id", "" + getUserBean.getData().getUser_id()));
                break;
            default:
                break;
        }
    }


    /**
     * Only a response with code 1 changes anything. Other codes and errors leave the views, the
     * cached JSON and getUserBean as they were; they stop the refresh spinner and show the message.
     */
    private void getuserinfo() {
        // Of the Rx Observer callbacks, only onNext and onError act; onCompleted does nothing.
        NetWorks.Getmemberinfo(new Observer<GetUserBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure that arrives after the fragment has left its activity is dropped
                // without a toast or spinner change.
                if (getActivity() == null) return;
                swipe_refresh.setRefreshing(false);
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(GetUserBean bean) {

                if (bean.getCode() == 1) {
                    // State and cache are updated before the activity check, so getUserBean and
                    // the stored JSON reflect the reply even when the screen is gone.
                    swipe_refresh.setRefreshing(false);
                    getUserBean = bean;
                    SharedPrefUtil.putString(SharedPrefUtil.USERBASE, JSON.toJSONString(bean));
                    // A fragment already detached from its activity has no screen left to fill.
                    if (getActivity() == null) return;
                    tv_name.setText(bean.getData().getNickname());
                    // RoundedCorners(90) rounds by 90 pixels, which gives a round avatar for
                    // images up to 180 pixels across; login_01 is shown if loading fails.
                    Glide.with(getActivity()).load(bean.getData().getAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).error(R.mipmap.login_01).into(img_header);

                    tv_level.setText(bean.getData().getLevel().getTitle());
                    // The level image path is appended to the network base URL; rubblogo is the
                    // fallback image and CenterCrop the transform.
                    ImageLoaderV4.getInstance().displayImageByNet(getActivity()
                            , NetWorks.getBaseUrl()+bean.getData().getLevel().getImg(), iv_level
                            , R.mipmap.rubblogo, new CenterCrop());
                    tv_count.setText("剩余余额：" + bean.getData().getScore()) ;

                    // Without a course, only the name and intro switch to the placeholder; the
                    // teacher and start-time texts keep whatever they showed before.
                    if (bean.getData().getCourse() != null) {
                        tv_course_name.setText(bean.getData().getCourse().getCourse_name());
                        tv_teacher.setText("讲师：" + bean.getData().getCourse().getTeacher_name());
                        tv_course_data.setText("开课时间：" + bean.getData().getCourse().getCurriculumtime());
                        tv_coures_in.setText(bean.getData().getCourse().getText());
                    } else {
                        tv_course_name.setText("暂无课程");
                        tv_coures_in.setText("暂无课程");
                    }

                    // Only is_leader 1 shows the team row and view_le; any other value hides both.
                    if (bean.getData().getIs_leader() == 1) {
                        view_le.setVisibility(View.VISIBLE);
                        re_team_man.setVisibility(View.VISIBLE);
                    } else {
                        view_le.setVisibility(View.GONE);
                        re_team_man.setVisibility(View.GONE);
                    }


                }
            }
        });
    }


    /**
     * Any MineRe event posted to the default bus reloads the profile on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)        // 声明订阅事件，在主线程中执行
    public void onreload(MineRe re) {
        Log.i("reload", "111111");
        getuserinfo();
    }


}
