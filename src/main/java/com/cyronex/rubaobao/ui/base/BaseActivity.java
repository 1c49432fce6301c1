package com.cyronex.rubaobao.ui.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import butterknife.ButterKnife;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.utils.ActivityHelper;
import com.cyronex.rubaobao.utils.PhoneUtils;

/**
 * Base of the app's activities. onCreate sets the layout from attachLayoutRes(), binds the ButterKnife
 * fields and clicks, sets up the optional toolbar (@id/toolbar of layout_toolbar, whose back button
 * finishes the screen), then calls initViews() and updateViews(). Every instance is registered with
 * ActivityHelper while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The toolbar of layout_toolbar, or null when the layout has none.
     */
    protected Toolbar mToolbar;
    protected String TAG = getClass().getSimpleName();
    /**
     * The loading dialog closed by hideDialog(). Nothing in the app shows it; it is created in onCreate,
     * so it is never null afterwards.
     */
    protected Dialog dialog;

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        dialog = new Dialog(this);
        setContentView(attachLayoutRes());
        ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.mipmap.back_title);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initViews();
        updateViews();
    }

    @Override
    protected void onDestroy() {
        ActivityHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showCustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Colours the status bar.
     */
    public void setStatusBar(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Lets the window draw the status bar background itself and picks the icon colour that reads on the
     * current status bar colour: dark icons on a light bar (API 23+), light icons otherwise.
     */
    public void setTranslucentImage() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (ColorUtils.calculateLuminance(window.getStatusBarColor()) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * The title text view inside the toolbar.
     */
    public TextView getToolbarTitle() {
        return findViewById(R.id.toolbar_title);
    }

    /**
     * Closes the loading dialog if it is showing.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean checkIsNotNull(String text) {
        return PhoneUtils.checkIsNotNull(text);
    }
}
