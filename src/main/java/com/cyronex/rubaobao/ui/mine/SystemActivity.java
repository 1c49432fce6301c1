/*
 * Runs a settings screen that routes six clickable rows to a version check, the feedback screen,
 * two bundled HTML pages in WebActivityTwo, and two confirmation dialogs. Logout and zhuxiao both
 * remove the same four stored keys, close every activity through ActivityHelper and open
 * LoginActivity. Logout does this as soon as it is confirmed, while zhuxiao does it only after
 * UserCancle answers with code 1. Both dialogs inflate dialog_login_out; the second one rewrites
 * its two message texts.
 */
package com.cyronex.rubaobao.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.entiy.VersionBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.okhttp.utils.VersionsUtlis;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.ui.login.LoginActivity;
import com.cyronex.rubaobao.utils.ActivityHelper;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.cyronex.rubaobao.views.CommomDialog;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class SystemActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_syetem;
    }

    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("系统相关");
        setTranslucentImage();


    }

    /**
     * Reached only through the bindings for these six IDs, so the default branch handles nothing
     * in practice.
     */
    @OnClick({R.id.tv_loginout, R.id.re_user_agreement, R.id.re_updata, R.id.re_idear, R.id.re_zhuxiao, R.id.re_about_us})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.re_updata:
                getVersion();
                break;
            case R.id.re_idear:
                startActivity(new Intent(SystemActivity.this, IdearActivity.class));
                break;
            case R.id.re_zhuxiao:


                showCancleDialog();


                break;
            case R.id.re_about_us:
                // Both pages are loaded from the app's assets folder; the about page also passes
                // an extra "19" argument.
                WebActivityTwo.actionStart(SystemActivity.this, "file:///android_asset/details.html", "19");

                break;
            case R.id.re_user_agreement:
                WebActivityTwo.actionStart(SystemActivity.this, "file:///android_asset/privacyPolicy.html");
                break;
            case R.id.tv_loginout:

                showLoginOutDialog();

                break;

            default:
                break;
        }

    }


    /**
     * Centred dialog over a background dimmed to 0.3, closable by the back key or by touching
     * outside it.
     */
    public void showLoginOutDialog() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setDialogView(R.layout.dialog_login_out)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {

                        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
                        TextView tv_commit = view.findViewById(R.id.tv_commit);

                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // Removes the login flag, the token, the stored user data and the
                                // "is_login" key before the activity stack is closed.
                                SharedPrefUtil.removeString(SharedPrefUtil.LOGING);
                                SharedPrefUtil.removeString(SharedPrefUtil.TOKEN);
                                SharedPrefUtil.removeString(SharedPrefUtil.USERBASE);
                                SharedPrefUtil.removeString("is_login");

                                // The dialog is dismissed before its activity is finished, so it
                                // is not left attached to a closing window.
                                dialog.dismiss();
                                ActivityHelper.getInstance().finishAllActivity();
                                startActivity(new Intent(SystemActivity.this, LoginActivity.class));

                            }
                        });
                    }
                }).show();


    }


    /**
     * Reuses the logout layout and only changes its title and message texts.
     */
    public void showCancleDialog() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setDialogView(R.layout.dialog_login_out)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {

                        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
                        TextView tv_commit = view.findViewById(R.id.tv_commit);
                        TextView tv_msg = view.findViewById(R.id.tv_msg);
                        TextView tv_msg2 = view.findViewById(R.id.tv_msg2);
                        tv_msg.setText("账号注销");
                        tv_msg2.setText("你确定要注销账号吗？");

                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Confirming does not close the dialog here; zhuxiao first waits
                                // for the server's answer.
                                zhuxiao();

                            }
                        });
                    }
                }).show();


    }


    @Override
    protected void updateViews() {


    }


    /**
     * Acts only on code 1. The server version is turned into a string by the "" concatenation and
     * compared by checkVersion; when it returns true, a CommomDialog opens with the download URL
     * and the update description, otherwise a toast shows. Errors are only logged.
     */
    public void getVersion() {
        NetWorks.GetVersion( new Observer<VersionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("RegisterBase", JSON.toJSONString(e));
                Log.e("RegisterBase", e.getMessage());
            }

            @Override
            public void onNext(VersionBean versionBean) {
                Log.e("jsonObject", JSON.toJSONString(versionBean));
                if (versionBean.getCode() == 1) {

                    if (VersionsUtlis.checkVersion(SystemActivity.this, versionBean.getData().getAndroid_version() + "")) {
                        Log.e("data", "11111");
                        CommomDialog dialog = new CommomDialog(SystemActivity.this, versionBean.getData().getAndroid_download_url(), versionBean.getData().getAndroid_update_desc(), "0");
                        dialog.show();
                    } else {
                        showCustomToast("当前是最新版本");
                    }


                }

            }

        });
    }


    /**
     * Sends an empty parameter map. On code 1 it clears the same four keys as logout, closes every
     * activity and opens the login screen; any other code, or an error, leaves the session as it
     * was and only logs.
     */
    public void zhuxiao() {
        Map<String, String> textMap = new HashMap<>();

        NetWorks.UserCancle(textMap, new Observer<SumbitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("RegisterBase", JSON.toJSONString(e));
                Log.e("RegisterBase", e.getMessage());
            }

            @Override
            public void onNext(SumbitBean sumbitBean) {
                Log.e("jsonObject", JSON.toJSONString(sumbitBean));
                if (sumbitBean.getCode() == 1) {

                    SharedPrefUtil.removeString(SharedPrefUtil.LOGING);
                    SharedPrefUtil.removeString(SharedPrefUtil.TOKEN);
                    SharedPrefUtil.removeString(SharedPrefUtil.USERBASE);
                    SharedPrefUtil.removeString("is_login");

                    SystemActivity.this.dialog.dismiss();
                    ActivityHelper.getInstance().finishAllActivity();
                    startActivity(new Intent(SystemActivity.this, LoginActivity.class));


                }


            }
        });
    }

}
