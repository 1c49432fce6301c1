/*
 * Static configuration values plus helpers that build cache keys from string parts.
 */
package com.cyronex.rubaobao.okhttp;

import android.os.Environment;

public class Constant {
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PICTURE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    //K-V系列 无需userid
    public static String DynamicKeyNotUserid(String c) {
        return c;
    }

    //K-V系列 需要userid
    public static String DynamicKey(String c, String t) {
        // Joins the parts with underscores and ends with one, so ("a","b") gives "a_b_" and
        // DynamicKey("a") gives "a__".
        return c + "_" + t + "_";
    }

    public static String DynamicKey(String c) {
        return DynamicKey(c, "");
    }
}
