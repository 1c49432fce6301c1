package com.cyronex.rubaobao.ui.study;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.CourseDetailBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.TimeUtils;
import com.cyronex.rubaobao.utils.imageload.ImageLoaderV4;
import com.cyronex.rubaobao.views.CustomRoundAngleImageView;
import com.cyronex.rubaobao.zxing.activity.CaptureActivity;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Shows one course's details, loaded by the "course_id" extra. It routes to sign-in scanning, the
 * questionnaire page and seat selection. It stays registered on EventBus from onCreate to
 * onDestroy.
 */
public class CourseDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_num_p)
    TextView tv_num_p;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_jies)
    TextView tv_jies;
    @BindView(R.id.tv_ques_has)
    TextView tv_ques_has;
    @BindView(R.id.tv_theme2)
    TextView tv_theme2;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_jies2)
    TextView tv_jies2;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_logo2)
    ImageView iv_logo2;
    @BindView(R.id.iv_head)
    CustomRoundAngleImageView iv_head;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.re_teacher_info2)
    RelativeLayout re_teacher_info2;
    @BindView(R.id.tv_selectseat)
    TextView tv_selectseat;
    private String course_id;
    private CourseDetailBean courseDetailBeans;
    private int REQUEST_CODE=1;
    private int RESULT_OK_SCAN=CaptureActivity.RESULT_OK_SCAN;
    /**
     * is_sign and is_tian are set to true only from a successful response and are never reset to
     * false while this activity lives.
     */
    private boolean is_sign=false;
    private boolean is_tian=false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pairs with unregister in onDestroy. Without it, seatSelect never receives
        // "sign_finsh".
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes sign-in, questionnaire and seat status reflect changes
        // made in the screens started from here.
        getCourseDetail();

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("课程详情");
        setTranslucentImage();
        // The same id is sent as "id" in the detail request and forwarded to every screen launched
        // from this one.
        course_id = getIntent().getStringExtra("course_id");
        Log.i("result_String",course_id);
        getCourseDetail();
    }

    @Override
    protected void updateViews() {

    }
    @OnClick({R.id.re_question,R.id.tv_selectseat,R.id.tv_sign})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:     //扫描二维码按钮
                // The camera permission is requested at runtime only on API 23 and up. Below that,
                // the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RxPermissions rxPermission = new RxPermissions(CourseDetailsActivity.this);
                    // The is_sign check runs only after the user answers, so an already signed-in
                    // user still sees the permission prompt first.
                    rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {  //请求成功
                                if(is_sign){
                                    showCustomToast("已签到");
                                    return;
                                }
                                startActivityForResult(new Intent(CourseDetailsActivity.this, CaptureActivity.class).putExtra("course_id",course_id).putExtra("type",1), REQUEST_CODE);

                            } else { //请求失败
                                showCustomToast("权限拒绝");
                            }
                        }
                    });
                } else {
                    if(is_sign){
                        showCustomToast("已签到");
                        return;
                    }
                    startActivityForResult(new Intent(CourseDetailsActivity.this, CaptureActivity.class).putExtra("course_id",course_id).putExtra("type",1), REQUEST_CODE);
                }
                break;
            case R.id.re_question:
                // Once the server reports the questionnaire as filled, the page is not opened
                // again.
                if(is_tian){
                    showCustomToast("已填写");
                    return;
                }
                WebActivityTwo.actionStart(this,"file:///android_asset/questionnaireSurvey.html", course_id);
                break;
            case R.id.tv_selectseat:
               // This needs a successful detail response first, because courseDetailBeans stays
               // null until one arrives; until then the tap does nothing.
               if (courseDetailBeans == null) return;
               startActivity(new Intent(this,SeatSelectionActivity.class).putExtra("row",courseDetailBeans.getData().getRow()).putExtra("column",courseDetailBeans.getData().getColumn()).putExtra("course_id",course_id).putExtra("seatlist",courseDetailBeans.getData().getSeat_list()));
                break;
        }
    }

    /**
     * Fetches details for course_id and fills the views. Only a response with code 1 changes
     * anything. Other codes and errors leave the current values as they are and show the message.
     */
    private void getCourseDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", course_id);
        NetWorks.CourseDetail(map, new Observer<CourseDetailBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(CourseDetailBean courseDetailBean) {
                // A screen left meanwhile is not filled; Glide refuses a destroyed activity.
                if (isDestroyed()) return;
                if (courseDetailBean.getCode() == 1) {
                    courseDetailBeans=courseDetailBean;
                    ImageLoaderV4.getInstance().displayImageByNet(CourseDetailsActivity.this, courseDetailBean.getData().getCoverimg(), iv_head, R.mipmap.rubblogo, new CenterCrop());

                    tv_title.setText(courseDetailBean.getData().getCourse_name());
                    tv_time.setText(courseDetailBean.getData().getCurriculumtime());
                    // An apply_total of 25 shows as "25人".
                    tv_num_p.setText(courseDetailBean.getData().getApply_total()+"人");
                    tv_name.setText(courseDetailBean.getData().getTeacher_info().getName());
                    tv_theme.setText(courseDetailBean.getData().getTeacher_info().getTheme());
                    tv_jies.setText(courseDetailBean.getData().getTeacher_info().getIntro());
                    // RoundedCorners takes its radius in pixels, so the corners are 10 px
                    // regardless of screen density.
                    // The cover value is a path relative to the server base.
                    Glide.with(CourseDetailsActivity.this).load(NetWorks.getBaseUrl() + courseDetailBean.getData().getTeacher_info().getCover())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).error(R.mipmap.img_home_banner).into(iv_logo);
                    // These flags and labels are only ever set here, never cleared. A later
                    // response with signin 0 leaves "已签到" and is_sign in place.
                    if(courseDetailBean.getData().getSignin()==1){
                        tv_sign.setText("已签到");
                        is_sign=true;
                    }
                    if(courseDetailBean.getData().getIs_questionnaire()==1){
                        is_tian=true;
                        tv_ques_has.setText("已填写");
                    }
                    if(courseDetailBean.getData().getSeated()==1){
                        tv_selectseat.setText("已选座");
                    }
                    // The second teacher block is hidden whenever teacher_info2 is absent, so a
                    // refetch never leaves an earlier block showing.
                    if(courseDetailBean.getData().getTeacher_info2()!=null){
                        re_teacher_info2.setVisibility(View.VISIBLE);
                        tv_name2.setText(courseDetailBean.getData().getTeacher_info2().getName());
                        tv_theme2.setText(courseDetailBean.getData().getTeacher_info2().getTheme());
                        tv_jies2.setText(courseDetailBean.getData().getTeacher_info2().getIntro());
                        Glide.with(CourseDetailsActivity.this).load(NetWorks.getBaseUrl() + courseDetailBean.getData().getTeacher_info2().getCover())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).error(R.mipmap.img_home_banner).into(iv_logo2);
                    }else{
                        re_teacher_info2.setVisibility(View.GONE);
                    }

                }
            }
        });
    }
    //注册事件接收(在主线程接收事件)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seatSelect(String str){
        Log.i("reload","111111");
        // Every String posted on the default bus reaches this method. Only "sign_finsh" opens the
        // dialog, and all others are ignored.
        if(str.equals("sign_finsh")){
            showSignDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference to this activity, so events are no longer
        // delivered to it after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sign-in confirmation dialog. tv_msg2 gets TimeUtils.getCurrentTime_Today(), and the dialog
     * closes on tv_commit, back, or a tap outside.
     */
    public void showSignDialog(){
        new SYDialog.Builder(CourseDetailsActivity.this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setDialogView(R.layout.dialog_sign)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog iDialog, View view, int i) {
                        TextView tv_commit=view.findViewById(R.id.tv_commit);
                        TextView tv_msg=view.findViewById(R.id.tv_msg);
                        TextView tv_msg2=view.findViewById(R.id.tv_msg2);
                        tv_msg2.setText(TimeUtils.getCurrentTime_Today());
                        tv_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iDialog.dismiss();
                            }
                        });
                    }
                }).show();
    }
}
