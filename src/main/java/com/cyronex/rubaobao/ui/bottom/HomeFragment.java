/*
 * Drives the home tab: on first view and on each pull-to-refresh it fires four independent network
 * loads (user profile, top banner, course filter tree, home summary), whose callbacks fill the
 * bound views and cache the responses in fields. Later taps read those cached fields. The home
 * summary gates course details, QR sign-in, seat selection and the questionnaire. The filter
 * dialog stores a depth and an index path that goType follows through the cached course tree to
 * open a practice screen. EventBus events reload data or show a sign-in confirmation, and the
 * profile's user id is needed to find the user's own seat in the home data.
 */
package com.cyronex.rubaobao.ui.bottom;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cyronex.rubaobao.entiy.BannerBean;
import com.cyronex.rubaobao.entiy.CourseListBean;
import com.cyronex.rubaobao.entiy.GetUserBean;
import com.cyronex.rubaobao.entiy.HomeBean;
import com.cyronex.rubaobao.entiy.Reload;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.service.TimerServiceRU;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.ui.base.BaseFragment;
import com.cyronex.rubaobao.ui.study.CourseDetailsActivity;
import com.cyronex.rubaobao.ui.study.ProcessClearanceActivity;
import com.cyronex.rubaobao.ui.study.SeatSelectionActivity;
import com.cyronex.rubaobao.ui.study.TalkApplicaActivity;
import com.cyronex.rubaobao.ui.study.ToolTrainActivity;
import com.cyronex.rubaobao.utils.GlideImageLoder;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.cyronex.rubaobao.utils.TimeUtils;
import com.cyronex.rubaobao.utils.imageload.ImageLoaderV4;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;
import com.cyronex.rubaobao.views.SomeDialog;
import com.cyronex.rubaobao.zxing.activity.CaptureActivity;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.tv_course_date)
    TextView tv_course_date;
    @BindView(R.id.tv_course_time)
    TextView tv_course_time;
    @BindView(R.id.tv_course_seat)
    TextView tv_course_seat;
    @BindView(R.id.iv_course_head)
    ImageView iv_course_head;
    @BindView(R.id.iv_course_head2)
    ImageView iv_course_head2;
    @BindView(R.id.tv_course_te_name)
    TextView tv_course_te_name;
    @BindView(R.id.tv_course_te_name2)
    TextView tv_course_te_name2;
    @BindView(R.id.tv_course_sign)
    TextView tv_course_sign;
    @BindView(R.id.tv_course_comment)
    TextView tv_course_comment;
    @BindView(R.id.tv_yeji)
    TextView tv_yeji;

    @BindView(R.id.prbar_jindu)
    ProgressBar prbar_jindu;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner2)
    Banner banner2;
    @BindView(R.id.tv_shaix)
    TextView tv_shaix;
    @BindView(R.id.ll_teacher2)
    LinearLayout ll_teacher2;
    @BindView(R.id.iv_head)
    CustomRoundAngleImageView iv_head;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.tv_banner)
    TextBannerView tvBanner;
    @BindView(R.id.tv_good_put_title)
    TextView tv_good_put_title;
    @BindView(R.id.tv_good_put_cotent)
    TextView tv_good_put_cotent;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_online_time)
    TextView tv_online_time;


    /**
     * Stays 0 until a profile response succeeds. getHome compares it with each seat's user id to
     * find the current user's seat.
     */
    private int user_id;
    /**
     * Built lazily by showSelect on the first tap that has filter data, then reused for every
     * later tap.
     */
    private SomeDialog someDialog;
    /**
     * Depth chosen in the filter dialog, "1" to "4". It is set only inside the dialog's yes
     * callback, so it is non-null whenever is_select is true.
     */
    private String cours_type;
    /**
     * Last successful filter-tree response. It stays null until getCondition succeeds, and while
     * it is null or empty, showSelect does nothing.
     */
    private CourseListBean courseListBean = null;
    /**
     * Request code passed with the scanner launch in the sign-in click.
     */
    private int REQUEST_CODE = 1;
    private int RESULT_OK_SCAN = CaptureActivity.RESULT_OK_SCAN;
    /**
     * Last successful home response. It is null until the first one arrives, so every click path
     * that needs course data checks it first.
     */
    private HomeBean homeBeanss = null;
    /**
     * Index path into courseListBean: pos1 indexes getData(), pos2 that item's children, pos3 the
     * next level, pos4 the one below. Only the first N are updated for depth N, and deeper ones
     * keep older values that goType does not read.
     */
    private int pos1 = 0, pos2 = 0, pos3 = 0, pos4 = 0;
    /**
     * True after the dialog's confirm and false after its reset. goType refuses to navigate while
     * it is false.
     */
    private boolean is_select = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the unregister in onDestroy. The two @Subscribe
        // methods below receive events only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // The four requests run in parallel and their callbacks can arrive in any order. This is
        // why getuserinfo re-requests home data when the user id it receives differs.
        getuserinfo();
        setBanner("6");
        getCondition();
        getHome();
        swipe_refresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.appselectColor));
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the responses land. The four
                // reloads below carry on in the background.
                swipe_refresh.setRefreshing(false);
                getuserinfo();
                setBanner("6");
                getCondition();
                getHome();
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Home data is fetched again each time the fragment resumes, so sign-in, seat and
        // evaluation status changed on other screens show up here.
        getHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type "6" fills the top banner and, only on a successful response, chains a "9" request. Any
     * other type fills banner2. Errors and non-1 codes are ignored and leave the banner as it was,
     * so a failed "6" request also skips banner2 until the next refresh.
     */
    private void setBanner(String type) {
        Log.i("banner", "33333");
        NetWorks.GetBanner(type, new Observer<BannerBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final BannerBean bannerBean) {
                if (bannerBean.getCode() == 1) {
                    Log.i("banner", "22222");
                    if (type.equals("6")) {
                        Log.i("banner", "1111");
                        List<String> images = new ArrayList<>();
                        // Images are added in the same order as getData(), so the click position
                        // below indexes the same item whose URL is opened.
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            images.add(bannerBean.getData().get(i).getImage());
                        }
                        banner.setImages(images);
                        banner.setImageLoader(new GlideImageLoder());
                        banner.setBannerAnimation(Transformer.Default);
                        banner.isAutoPlay(true);
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The listener captures this response, so a click opens a URL from
                                // the data that built the banner.
                                WebActivityTwo.actionStart(HomeFragment.this.getContext(), bannerBean.getData().get(position).getUrl());
                            }
                        });
                        banner.setIndicatorGravity(6);
                        banner.setDelayTime(5000);
                        banner.start();
                        // the second banner is loaded once the first one is set up
                        setBanner("9");

                    } else {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            images.add(bannerBean.getData().get(i).getImage());
                        }
                        banner2.setImages(images);
                        banner2.setImageLoader(new GlideImageLoder());
                        banner2.setBannerAnimation(Transformer.Default);
                        banner2.isAutoPlay(true);
                        banner2.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Clicks do nothing until home data has arrived. A review_video of
                                // 0 shows a toast, and any other value opens the bundled
                                // analyse-video page.
                                if (homeBeanss != null) {
                                    if (homeBeanss.getData().getReview_video()==0) {
                                        showCustomToast("即将上新，敬请期待");
                                    } else {
                                        WebActivityTwo.actionStart(getContext(), "file:///android_asset/analyseVideo.html");
                                    }
                                }
                            }
                        });
                        banner2.setIndicatorGravity(6);
                        banner2.setDelayTime(5000);
                        banner2.start();
                    }
                }
            }
        });
    }

    /**
     * The dialog is built once, from the course list held at that moment, and later calls only
     * show it again. A later getCondition response replaces courseListBean but does not reach a
     * dialog that already exists.
     */
    public void showSelect() {
        if (someDialog != null) {
            someDialog.show();
        } else {
            if (courseListBean != null) {
                if (courseListBean.getData().size() != 0) {
                    someDialog = new SomeDialog(getActivity(), R.id.dialog_home_shaixuan, courseListBean.getData(), new SomeDialog.OnBtnLisenter() {
                        @Override
                        public void reset() {
                            // Clearing the flag makes goType refuse navigation until the user
                            // confirms a new selection.
                            is_select = false;
                        }

                        @Override
                        public void yes(String type, String position1, String position2, String position3, String position4) {
                            is_select = true;
                            cours_type = type;
                            if (cours_type.equals("1"))
                                pos1 = Integer.valueOf(position1);
                            else if (cours_type.equals("2")) {
                                pos1 = Integer.valueOf(position1);
                                pos2 = Integer.valueOf(position2);
                            } else if (cours_type.equals("3")) {
                                pos1 = Integer.valueOf(position1);
                                pos2 = Integer.valueOf(position2);
                                pos3 = Integer.valueOf(position3);
                            } else if (cours_type.equals("4")) {
                                pos1 = Integer.valueOf(position1);
                                pos2 = Integer.valueOf(position2);
                                pos3 = Integer.valueOf(position3);
                                pos4 = Integer.valueOf(position4);
                            }
                            someDialog.dismiss();
                        }
                    });
                    someDialog.setCanceledOnTouchOutside(true);
                    someDialog.show();
                    // Sizes the shown dialog to the full screen width and two-thirds of the
                    // height. The division runs first and truncates: a 1000 px height gives 333 *
                    // 2 = 666.
                    Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams p = someDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                    p.width = d.getWidth();
                    p.height = d.getHeight() / 3 * 2;
                    someDialog.getWindow().setAttributes(p);
                }
            }
        }
    }

    @OnClick({R.id.ll_tool, R.id.tv_shaix, R.id.Re_good_text, R.id.ll_talking, R.id.ll_process, R.id.ll_seat, R.id.ll_ques, R.id.ll_sign, R.id.re_course})
    public void MyOnClick(View v) {
        switch (v.getId()) {
            case R.id.re_course:
                // A tap is ignored until home data exists. The course id is sent as a string by
                // appending "".
                if (homeBeanss != null) {
                    if (homeBeanss.getData().getCourse() != null)
                        startActivity(new Intent(getActivity(), CourseDetailsActivity.class).putExtra("course_id", homeBeanss.getData().getCourse().getId() + ""));
                    else {
                        showCustomToast("暂无课程");
                    }
                }
                break;
            case R.id.ll_sign:

                // The camera permission is requested at runtime only on API 23 and up. Older
                // versions grant it at install, so the else branch goes straight to the scanner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RxPermissions rxPermission = new RxPermissions(this);
                    rxPermission
                            .request(
                                    Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean granted) throws Exception {
                                    if (granted) {
                                        if (homeBeanss != null && homeBeanss.getData().getCourse() != null) {
                                            // The scanner opens only while the course's signin
                                            // flag is "0". If the user has already signed in, or
                                            // there is no course, the tap does nothing.
                                            if (homeBeanss.getData().getCourse().getSignin().equals("0"))
                                                startActivityForResult(new Intent(getActivity(), CaptureActivity.class).putExtra("course_id", homeBeanss.getData().getCourse().getId() + "").putExtra("type", 0), REQUEST_CODE);
                                        }
                                    } else {
                                        showCustomToast("权限拒绝");
                                    }
                                }
                            });
                } else {
                    // Same check as the permission branch, for versions without runtime
                    // permissions.
                    if (homeBeanss != null && homeBeanss.getData().getCourse() != null) {
                        if (homeBeanss.getData().getCourse().getSignin().equals("0"))
                            startActivityForResult(new Intent(getActivity(), CaptureActivity.class).putExtra("course_id", homeBeanss.getData().getCourse().getId() + "").putExtra("type", 0), REQUEST_CODE);
                    }
                }
                break;
            case R.id.ll_process:
                goType(1);
                break;
            case R.id.ll_seat:
                // Hands the seat screen the grid size, the current seat list and the course id,
                // with type 1.
                if (homeBeanss != null && homeBeanss.getData().getCourse() != null) {
                    startActivity(new Intent(getActivity(), SeatSelectionActivity.class).putExtra("row", homeBeanss.getData().getCourse().getRow()).putExtra("column", homeBeanss.getData().getCourse().getColumn()).putExtra("course_id", homeBeanss.getData().getCourse().getId() + "").putExtra("seatlist", homeBeanss.getData().getCourse().getSeat_list()).putExtra("type", 1));
                }
                break;
            case R.id.ll_tool:
                goType(2);

                break;
            case R.id.ll_talking:
                goType(3);

                break;
            case R.id.ll_ques:
                if (homeBeanss != null && homeBeanss.getData().getCourse() != null) {
                    // The questionnaire opens only while evaluate is 0, with the course id as the
                    // page's second argument.
                    if (homeBeanss.getData().getCourse().getEvaluate() == 0)
                        WebActivityTwo.actionStart(getActivity(), "file:///android_asset/questionnaireSurvey.html", homeBeanss.getData().getCourse().getId() + "");
                }
                break;
            case R.id.tv_shaix:
                showSelect();
                break;
            case R.id.Re_good_text:
                // A null anywhere in the chain below falls into the empty catch, so the tap then
                // does nothing. The message centre opens only when at least one article exists.
                try {
                    if (homeBeanss != null || homeBeanss.getData() != null) {
                        if (homeBeanss.getData().getArticle_list().size() > 0) {
                            WebActivityTwo.actionStart(getContext(), "file:///android_asset/messageCenter.html", "");
                        }
                    }
                } catch (NullPointerException e) {

                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onreload(Reload reload) {
        Log.i("reload", "111111");
        getuserinfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seatSelect(String type) {
        Log.i("reload", "111111");
        if (type.equals("seatSelect"))
            getHome();
        else if (type.equals("sign_fin"))
            showSignDialog();
    }

    /**
     * On success the whole response is stored as JSON under USERBASE before the detached check, so
     * the stored copy is updated even when no view is left to fill.
     */
    private void getuserinfo() {
        NetWorks.Getmemberinfo(new Observer<GetUserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetUserBean bean) {
                if (bean.getCode() == 1) {
                    SharedPrefUtil.putString(SharedPrefUtil.USERBASE, JSON.toJSONString(bean));
                    // A fragment already detached from its activity has no screen left to fill.
                    if (getActivity() == null) return;
                    tv_name.setText("您好，" + bean.getData().getNickname());
                    // getHome matches seats against this id. A home response handled before this
                    // one matched no seat, so the home data is loaded again when the id changes.
                    if (homeBeanss != null && user_id != bean.getData().getUser_id()) getHome();
                    // Assigned only after the comparison above, which needs the previous id.
                    user_id = bean.getData().getUser_id();
                    // The avatar is cropped with 90 px rounded corners. If the load fails,
                    // login_01 is shown instead.
                    Glide.with(getActivity()).load(bean.getData().getAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).error(R.mipmap.login_01).into(iv_head);
                    tv_level.setText(bean.getData().getLevel().getTitle());
                    // The level image path from the response is relative, so the base URL is
                    // prefixed. rubblogo is the fallback image.
                    ImageLoaderV4.getInstance().displayImageByNet(getActivity(), NetWorks.getBaseUrl() + bean.getData().getLevel().getImg(), iv_level, R.mipmap.rubblogo, new CenterCrop());
                    tv_count.setText("" + bean.getData().getScore());
                    tv_online_time.setText("您今日在线已达" + TimeUtils.changeMin(bean.getData().getToday_online_time()) + ",累计时长" + TimeUtils.changeMin(bean.getData().getOnline_time()));

                    // Runs on every successful profile load. Starting a service that is already
                    // running delivers one more start command to it, with count 1.
                    getActivity().startService(new Intent(getActivity(), TimerServiceRU.class).putExtra("count", 1));
                }

            }
        });
    }

    /**
     * Only a successful response replaces the cached tree. A failure keeps the previous tree, or
     * null if none has arrived yet.
     */
    private void getCondition() {
        NetWorks.GetCodition(new Observer<CourseListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CourseListBean bean) {
                if (bean.getCode() == 1) {
                    courseListBean = bean;
                }

            }
        });
    }

    /**
     * position picks the screen: 1 process clearance, 2 tool training, 3 talk application. Each
     * screen receives the selected node's matching question ids (lctg, gjjl or hsyy) and the
     * top-level course_id, with type equal to the depth. Deeper levels add chapter_id from level
     * 2, section_id from level 3 and scene_id from level 4. For example, depth "3" with pos1 = 1,
     * pos2 = 0, pos3 = 2 and position 2 opens ToolTrainActivity with the gjjl ids of
     * data[1].children[0].children[2].
     */
    public void goType(int position) {
        if (!is_select) {
            showCustomToast("请筛选章节");
            return;
        }
        // cours_type is non-null here because the is_select check above passes only after the
        // dialog's yes callback has set it.
        if (cours_type.equals("1")) {
            if (position == 1)
                startActivity(new Intent(getActivity(), ProcessClearanceActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getRexam_question_lctg()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 1));
            else if (position == 2)
                startActivity(new Intent(getActivity(), ToolTrainActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getRexam_question_gjjl()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 1));
            else if (position == 3)
                startActivity(new Intent(getActivity(), TalkApplicaActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getRexam_question_hsyy()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 1));
            Log.i("type", "11111");
        } else if (cours_type.equals("2")) {
            // Depth 2 reads the question ids from the level-2 child, and its chapter_id comes from
            // that same node.
            if (position == 1)
                startActivity(new Intent(getActivity(), ProcessClearanceActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getRexam_question_lctg()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 2).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()));
            else if (position == 2)
                startActivity(new Intent(getActivity(), ToolTrainActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getRexam_question_gjjl()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 2).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()));
            else if (position == 3)
                startActivity(new Intent(getActivity(), TalkApplicaActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getRexam_question_hsyy()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 2).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()));
            Log.i("type", "22222");
        }//有二级
        else if (cours_type.equals("3"))//有三级
        {
            // Depth 3 reads the ids from the level-3 node. The chapter_id still comes from its
            // level-2 parent.
            if (position == 1)
                startActivity(new Intent(getActivity(), ProcessClearanceActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getRexam_question_lctg()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 3).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()).putExtra("section_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getSection_id()));
            else if (position == 2)
                startActivity(new Intent(getActivity(), ToolTrainActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getRexam_question_gjjl()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 3).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()).putExtra("section_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getSection_id()));
            else if (position == 3)
                startActivity(new Intent(getActivity(), TalkApplicaActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getRexam_question_hsyy()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 3).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()).putExtra("section_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getSection_id()));
            Log.i("type", "33333");
        } else if (cours_type.equals("4"))//有四级
        {
            // Depth 4 reads the ids from the level-4 node and sends all three ancestor ids plus
            // its scene_id.
            if (position == 1)
                startActivity(new Intent(getActivity(), ProcessClearanceActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getChildren().get(pos4).getRexam_question_lctg()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 4).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()).putExtra("section_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getSection_id()).putExtra("scene_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getChildren().get(pos4).getScene_id()));
            else if (position == 2)
                startActivity(new Intent(getActivity(), ToolTrainActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getChildren().get(pos4).getRexam_question_gjjl()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 4).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()).putExtra("section_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getSection_id()).putExtra("scene_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getChildren().get(pos4).getScene_id()));
            else if (position == 3)
                startActivity(new Intent(getActivity(), TalkApplicaActivity.class).putExtra("ids", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getChildren().get(pos4).getRexam_question_hsyy()).putExtra("course_id", courseListBean.getData().get(pos1).getCourse_id()).putExtra("type", 4).putExtra("chapter_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChapter_id()).putExtra("section_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getSection_id()).putExtra("scene_id", courseListBean.getData().get(pos1).getChildren().get(pos2).getChildren().get(pos3).getChildren().get(pos4).getScene_id()));
            Log.i("type", "44444");
        }
    }

    /**
     * A detached fragment discards the response before it is cached. A success replaces homeBeanss
     * and repaints the summary, notices, progress and course card.
     */
    public void getHome() {
        NetWorks.GetHome(new Observer<HomeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HomeBean homeBean) {
                if (getActivity() == null) return;
                if (homeBean.getCode() == 1) {
                    homeBeanss = homeBean;
                    // Only the first article is shown. An empty list leaves the previous title and
                    // content in place.
                    if (homeBean.getData().getArticle_list().size() > 0) {
                        tv_good_put_title.setText(homeBean.getData().getArticle_list().get(0).getTitle());
                        tv_good_put_cotent.setText(homeBean.getData().getArticle_list().get(0).getContent());
                    }

                    List<String> content = new ArrayList<>();
                    for (int i = 0; i < homeBean.getData().getNotification_list().size(); i++) {
                        content.add(homeBean.getData().getNotification_list().get(i).getTitle());
                    }
                    // The listener captures this response, and a click opens the message centre
                    // with argument "1" only when it held at least one notification.
                    tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String msg, int position) {
                            if (homeBean.getData().getNotification_list().size() > 0)
                                WebActivityTwo.actionStart(getContext(), "file:///android_asset/messageCenter.html", "1");
                        }
                    });
                    tvBanner.setDatas(content);

                    tv_progress.setText(homeBean.getData().getSkill_attainment_rate() + "%");
                    // The rate arrives as text: "75" shows "75%" and sets the bar to 75.
                    // Integer.valueOf throws on text that is not a whole number.
                    prbar_jindu.setProgress(Integer.valueOf(homeBean.getData().getSkill_attainment_rate()));
                    // Shows the target and the to-date result on two lines.
                    tv_yeji.setText("目标:" + homeBean.getData().getAchievement_rate().getPerformance_targets() + "\n序时:" + homeBean.getData().getAchievement_rate().getTo_achieve_results());

                    if (homeBean.getData().getCourse() != null) {

                        tv_course_title.setText(homeBean.getData().getCourse().getCourse_name());
                        tv_course_date.setText(homeBean.getData().getCourse().getOpening_date());
                        tv_course_time.setText(homeBean.getData().getCourse().getOpening_time());
                        tv_course_te_name.setText(homeBean.getData().getCourse().getTeacher().getName());
                        Glide.with(getActivity()).load(homeBean.getData().getCourse().getTeacher().getAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).error(R.mipmap.login_01).into(iv_course_head);

                        // When seated is non-zero, the seat list is scanned for the entry whose
                        // user_id matches the cached user id, and the last match wins. If nothing
                        // matches, for example while user_id is still 0, the seat text keeps its
                        // previous value.
                        if (homeBean.getData().getCourse().getSeated() == 0)
                            tv_course_seat.setText("暂未选择");
                        else {
                            if (homeBean.getData().getCourse().getSeat_list().size() > 0)
                                for (int i = 0; i < homeBean.getData().getCourse().getSeat_list().size(); i++) {
                                    if (homeBean.getData().getCourse().getSeat_list().get(i).getUser_id() == user_id) {
                                        tv_course_seat.setText(homeBean.getData().getCourse().getSeat_list().get(i).getRow() + "排" + homeBean.getData().getCourse().getSeat_list().get(i).getColumn() + "列");
                                    }
                                }
                        }

                        // Signin is a string flag, "0" for not yet signed. The sign-in click uses
                        // the same test.
                        if (homeBean.getData().getCourse().getSignin().equals("0"))
                            tv_course_sign.setText("暂未签到");
                        else
                            tv_course_sign.setText("已签到");

                        if (homeBean.getData().getCourse().getEvaluate() == 0)
                            tv_course_comment.setText("暂未填写");
                        else
                            tv_course_comment.setText("已填写");


                        // The second teacher is optional. Its row is shown only when the course
                        // has one and is hidden otherwise.
                        if (homeBean.getData().getCourse().getTeacher2() != null) {
                            ll_teacher2.setVisibility(View.VISIBLE);
                            tv_course_te_name2.setText(homeBean.getData().getCourse().getTeacher2().getName());
                            Glide.with(getActivity()).load(homeBean.getData().getCourse().getTeacher2().getAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).error(R.mipmap.login_01).into(iv_course_head2);
                        } else {
                            ll_teacher2.setVisibility(View.GONE);
                        }

                    } else {
                        // With no course, every course field gets placeholder text and the
                        // second-teacher row is hidden, so nothing from an earlier course stays on
                        // screen.
                        tv_course_title.setText("暂无课程");
                        tv_course_date.setText("-- - -- - --");
                        tv_course_time.setText("--:--");
                        tv_course_seat.setText("暂未选择");
                        tv_course_sign.setText("暂未课程");
                        tv_course_comment.setText("暂未填写");
                        ll_teacher2.setVisibility(View.GONE);
                        Glide.with(getActivity()).load("http:\\/\\/app-server.example").apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).error(R.mipmap.login_01).into(iv_course_head);
                        tv_course_te_name.setText("---");
                    }
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call. Only the second message line is filled, with the current
     * time from TimeUtils. It can be closed by tapping outside, by back, or by the commit button,
     * and it dims the background by 0.3.
     */
    public void showSignDialog() {
        new SYDialog.Builder(getActivity())
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setDialogView(R.layout.dialog_sign)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_commit = view.findViewById(R.id.tv_commit);
                        TextView tv_msg = view.findViewById(R.id.tv_msg);
                        TextView tv_msg2 = view.findViewById(R.id.tv_msg2);
                        // The time shown is read when the dialog is built, not when the sign-in
                        // happened.
                        tv_msg2.setText(TimeUtils.getCurrentTime_Today());
                        tv_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }
}
