/*
 * Passes tag and message straight to Android's debug log.
 */
package com.cyronex.rubaobao.utils;

import android.util.Log;

/**
 * Debug log shortcut.
 */
public class MyLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
