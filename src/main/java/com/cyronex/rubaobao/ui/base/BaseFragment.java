package com.cyronex.rubaobao.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
     * As BaseActivity.setTranslucentImage, on the hosting activity's window.
     */
    public void setTranslucentImage() {
        ((BaseActivity) getActivity()).setTranslucentImage();
    }

    /**
     * Colours the status bar in the brand blue, with icons that read on it.
     */
    public void setStatusBar2() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setStatusBar(ContextCompat.getColor(activity, R.color.appselectColor));
        activity.setTranslucentImage();
    }
}
