/*
 * Runs a phone-number and SMS-code login screen. initViews restores the agreement tick from
 * preferences and shows a consent dialog until it has been accepted once. It also installs two
 * text watchers that gate the get-code and login buttons from the cached lengths phone_sum and
 * code_sum. A successful code request starts a 60-second countdown that writes into the get-code
 * label, and GetCode, the phone watcher and the timer's onFinish all read that label to tell
 * whether a countdown is running. A successful login stores the user and token, then opens either
 * the profile-completion screen or the main screen.
 */
package com.cyronex.rubaobao.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.LoginUserBean;
import com.cyronex.rubaobao.entiy.SendCodeBase;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class LoginActivity extends BaseActivity {



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_getcode)
     TextView tv_getcode;
    @BindView(R.id.iv_choice)
    ImageView iv_choice;
    @BindView(R.id.tv_click)
    TextView tv_click;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * 0 means unticked and 1 ticked; it mirrors the is_check_x preference and the iv_choice image,
     * and a login tap is refused while it is 0.
     */
    private int choice;
    /**
     * Latest length of ed_phone, cached so the code watcher and the countdown's onFinish can test
     * for 11 without reading the field.
     */
    private int phone_sum=0;
    private int code_sum=0;
    /**
     * Null until the first successful code request; each success replaces it, and onDestroy
     * cancels the latest one.
     */
    private CountDownTimer timer;
    @Override
    protected void initViews() {

        // The default of 0 makes a first launch start unticked.
        if (SharedPrefUtil.getInt("is_check_x",0)==0){
            //未勾选
            choice=0;
            iv_choice.setImageResource(R.mipmap.icon_round_default);
        }else {
            //勾选
            choice=1;
            iv_choice.setImageResource(R.mipmap.icon_round_sele);
        }

        // The consent dialog appears on every launch until its agree button stores 1 under
        // is_check_m.
        if (SharedPrefUtil.getInt("is_check_m",0)==0){
            //未同意
            dialogXY();
        }

        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Length counts every character, spaces included, so only an 11-character entry
                // can light either button.
                phone_sum=editable.length();
                // The code button is live only at exactly 11 characters and while no countdown
                // shows. Ten or twelve characters leave it grey and unclickable.
                if (phone_sum==11&tv_getcode.getText().toString().equals("获取验证码")){
                    tv_getcode.setTextColor(Color.parseColor("#1476FE"));
                    tv_getcode.setClickable(true);
                }else {
                    tv_getcode.setTextColor(Color.parseColor("#999999"));
                    tv_getcode.setClickable(false);
                }

                // The code length has no upper bound: with a phone of 11, a code of 3 disables
                // login, and a code of 4 or 6 enables it.
                boolean Iflog = phone_sum==11 & code_sum>=4;
                if (Iflog){
                    tv_login.setClickable(true);
                    tv_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_90));
                }else {
                    tv_login.setClickable(false);
                    tv_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_false));
                }

            }
        });

        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                code_sum=editable.length();
                // Same rule as in the phone watcher, needed here because either field may be
                // edited last; a change to the rule must be made in both places.
                Boolean Iflog = phone_sum==11 & code_sum>=4;
                if (Iflog){
                    tv_login.setClickable(true);
                    tv_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_90));
                }else {
                    tv_login.setClickable(false);
                    tv_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_false));
                }
            }
        });

    }

    /**
     * One handler for six views, told apart by id; the bindings route each click here through a
     * debouncing listener.
     */
    @OnClick({R.id.tv_getcode,R.id.tv_click,R.id.iv_choice,R.id.tv_login,R.id.tv_uese,R.id.tv_yinsi})
    public void MyOnclik(View v){


        switch (v.getId()){
            case R.id.tv_getcode:
                Log.i("s","ssss");
                GetCode();
                break;
            case R.id.iv_choice:
            case R.id.tv_click:
                updateUI();
                break;
            case R.id.tv_login:
                // Checks run in order, so an empty phone is reported before an empty code, and the
                // agreement tick is tested only when both are filled.
                if (ed_phone.getText().toString().equals("")){
                    showCustomToast("请输入手机号码");
                }else if (ed_code.getText().toString().equals("")){
                    showCustomToast("请输入验证码");
                }else if (choice==0){
                    showCustomToast("请勾选同意用户协议跟隐私政策");
                }else {
                    login();
                }

                break;
            case R.id.tv_uese:
            case R.id.tv_yinsi:
                // The terms and privacy links open the same bundled asset page with the same
                // second argument.
                WebActivityTwo.actionStart(LoginActivity.this,"file:///android_asset/details.html", "18");
                break;
        }
    }

    @Override
    protected void updateViews() {

    }

    /**
     *
     * 获取验证码
     */

    public void GetCode(){
        // Proceeds only when the label shows the idle text and the phone is non-empty; during a
        // countdown the label shows seconds, so repeat taps return here. Length 11 is enforced
        // only through the button's clickable flag.
        if (tv_getcode.getText().toString().equals("获取验证码")&!ed_phone.getText().toString().equals("")){
            Log.i("s","ssss2");
        }else {
            return;
        }
        Log.i("s","ssss3");
        Map<String, String> map=new HashMap<>();
        map.put("mobile",ed_phone.getText().toString());
        map.put("event","mobilelogin ");  //验证码事件
        // The request is asynchronous; on failure a toast shows the error message, the label stays
        // idle and the user can tap again.
        NetWorks.getCode(map, new Observer<SendCodeBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(SendCodeBase sendCodeBase) {
            // Blocks taps at once; the label text written by the ticks then also fails GetCode's
            // guard.
            tv_getcode.setClickable(false);
                timer=new CountDownTimer(60000,1000) {
                    @Override
                    public void onTick(long millisecondsUntilDone) {

                        // Integer division truncates the remaining milliseconds: 42300 ms shows
                        // 42s ahead of the retry text.
                        String string=millisecondsUntilDone /1000+"s";
                        tv_getcode.setText(string+"后重试");
                    }
                    @Override
                    public void onFinish() {
                        // The phone may have changed during the countdown, while the watcher kept
                        // the button grey because the label was not idle, so the state is
                        // recomputed here from phone_sum.
                        if (phone_sum==11){
                            tv_getcode.setTextColor(Color.parseColor("#1476FE"));
                            tv_getcode.setClickable(true);
                        }else {
                            tv_getcode.setTextColor(Color.parseColor("#999999"));
                            tv_getcode.setClickable(false);
                        }

                        // Restoring the idle label re-arms GetCode's guard and the watcher's test;
                        // it does not re-run the watcher, which is why colour and clickability are
                        // set just above.
                        tv_getcode.setText("获取验证码");

                    }
                }.start();
            }
        });
    }

    private void dialogXY(){
        // Neither back nor an outside tap closes this dialog, so the user must pick agree or
        // refuse.
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                //背景不透明度、数值从 0.0f--1.0f
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_layout_xieyi)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tv_agree=view.findViewById(R.id.tv_agree);
                        TextView tv_refuse=view.findViewById(R.id.tv_refuse);
                        TextView tv_xiey=view.findViewById(R.id.tv_xiey);

                        tv_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Storing 1 stops the dialog on later launches; it does not tick
                                // the agreement box, so choice stays as it was.
                                SharedPrefUtil.putInt("is_check_m",1);
                            }
                        });
                        tv_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                System.exit(0);
                            }
                        });
                        tv_xiey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebActivityTwo.actionStart(LoginActivity.this,"file:///android_asset/details.html", "18");
                            }
                        });

                    }

                }).show();
    }

    /**
     * Flips choice and saves it to is_check_x so the tick survives a relaunch, matching the read
     * in initViews.
     */
    private void updateUI(){
        if (choice==0){
            //未勾选
            choice=1;
            iv_choice.setImageResource(R.mipmap.icon_round_sele);
            SharedPrefUtil.putInt("is_check_x",1);
        }else {
            //勾选
            choice=0;
            iv_choice.setImageResource(R.mipmap.icon_round_default);
            SharedPrefUtil.putInt("is_check_x",0);
        }
    }

    /**
     * Sends the typed phone and code; any failure reaches onError and is shown as a toast.
     */
    public void login(){
        Map<String, String> map=new HashMap<>();
        map.put("mobile",ed_phone.getText().toString());
        map.put("code",ed_code.getText().toString());
        NetWorks.Login(map, new Observer<LoginUserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(LoginUserBean loginUserBean) {
                // User info is saved as JSON and the token separately before branching, so both
                // paths leave them stored.
                SharedPrefUtil.putString(SharedPrefUtil.LOGING, JSON.toJSONString(loginUserBean.getData().getUserinfo()));
                SharedPrefUtil.putString(SharedPrefUtil.TOKEN, loginUserBean.getData().getUserinfo().getToken());
           // An isupdate of 0 opens the profile-completion screen with nickname, company, class
           // and area as extras; this branch neither sets is_login nor finishes, so back returns
           // here.
           if (loginUserBean.getData().getUserinfo().getIsupdate()==0){
               //为0 则信息不完善
               startActivity(new Intent(LoginActivity.this,ImproveInfoActivity.class).putExtra("name",loginUserBean.getData().getUserinfo().getNickname()).putExtra("company_name",loginUserBean.getData().getUserinfo().getCompany_name()).putExtra("class_name",loginUserBean.getData().getUserinfo().getClass_name()).putExtra("area",loginUserBean.getData().getUserinfo().getArea()));
           }else {

                SharedPrefUtil.putBoolean("is_login",true);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
           }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was ever sent; cancelling stops ticks from writing to this
        // screen's views after destroy.
        if (timer!=null){
            timer.cancel();
        }
    }
}
