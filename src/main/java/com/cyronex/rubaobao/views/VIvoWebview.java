/*
 * A WebView whose three constructors pass the caller's context through getFixedContext, which on
 * API 21 and 22 replaces it with a configuration context made from a new Configuration and
 * otherwise leaves it unchanged. The listener field is public for outside code to set or read.
 */
package com.cyronex.rubaobao.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class VIvoWebview extends WebView {

    public View.OnScrollChangeListener listener;

    public VIvoWebview(Context context) {
        // The context swap has to go through a static helper, because Java allows nothing but
        // static calls inside the arguments of super.
        super(getFixedContext(context));
    }

    public VIvoWebview(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public VIvoWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    // On API 21 and 22 the WebView gets a context with a fresh default configuration
    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
