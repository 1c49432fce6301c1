/*
 * Splash screen that waits 1.5 seconds and then opens MainActivity if the stored "is_login" flag
 * is true, or LoginActivity if it is not, finishing itself in both cases. onCreate posts the
 * redirect to a handler, and onDestroy clears that handler's queue so the redirect cannot fire
 * once the screen is destroyed. Back presses are swallowed while the screen waits.
 */
package com.cyronex.rubaobao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.SharedPrefUtil;

public class StartActivity extends BaseActivity {

    @BindView(R.id.re_bg)
    RelativeLayout re_bg;
    private Handler handler = new Handler();
    private Handler handler2 = new Handler();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The default is false, so a device with no stored flag goes to the login screen.
                if (SharedPrefUtil.getBoolean("is_login", false)) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    finish();
                }

            }
        }, 1500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the user cannot leave before the redirect. Every other
        // key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the delayed redirect posted in onCreate.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果回调
        super.onActivityResult(requestCode, resultCode, data);
    }

}
