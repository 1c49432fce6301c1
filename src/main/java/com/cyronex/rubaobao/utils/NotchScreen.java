package com.cyronex.rubaobao.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells the web pages (isShowsSafeArea=) whether the screen has a notch they must keep clear of.
 */
public class NotchScreen {

    /**
     * True on API 28+ when the window's root insets report a display cutout; false otherwise, including
     * before the decor view is attached.
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
