package com.cyronex.rubaobao.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cyronex.rubaobao.R;

/**
 * Base of the bottom-tab fragments. onCreateView inflates attachLayoutRes(), binds the ButterKnife fields
 * and clicks, then calls initViews() and updateViews(). The status bar helpers only touch the hosting
 * activity's window, so they may run in onCreate before any view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        initViews();
        updateViews();
        return view;
    }

    public void showCustomToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets the window draw the status bar background itself, with icons that read on its current colour.
     */
    public void setTranslucentImage() {
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setLightIcons(window, ColorUtils.calculateLuminance(window.getStatusBarColor()) > 0.5);
    }

    /**
     * Colours the status bar in the brand blue, with light icons.
     */
    public void setStatusBar2() {
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.appselectColor));
        setLightIcons(window, false);
    }

    /**
     * Dark status bar icons (for a light bar) when darkIcons is true; API 23+ only.
     */
    private static void setLightIcons(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
