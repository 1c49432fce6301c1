/*
 * Stores and reads small key-value settings, such as the login token, login state and basic user
 * info, in one private SharedPreferences file named after the app's package. Every accessor passes
 * MyApplication.getInstance() to getSharedPref, so the application instance must exist before the
 * first call. The file is opened once, cached in a static field, and each write is committed
 * synchronously.
 */
package com.cyronex.rubaobao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cyronex.rubaobao.MyApplication;

public class SharedPrefUtil {
    public static String LDCX = "连点成线";

    /**
     * Opened lazily on first access, then shared by all the static methods for the life of the
     * process.
     */
    private static SharedPreferences mSp;//偏好设置文件
    public static String TOKEN = "TOKEN";//放置token
    public static String LOGING = "LOGING";//登录与否的状态
    public static String USERBASE = "USERBASE";//用户基本信息


    //初始化偏好设置值
    private static SharedPreferences getSharedPref(Context context) {
        if (mSp == null) {
            //packageName代表了安装在手机里的App标识
            String packageName = context.getApplicationInfo().packageName;
            // MODE_PRIVATE limits access to this file to this app.
            mSp = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
            Log.i("packageName", packageName);
        }
        return mSp;
    }

    public static String getjwt() {
        return getString(TOKEN);
    }

    //写入boolean值
    public static void putBoolean(String key, boolean value) {
        // commit() writes to disk before returning, so a read right after sees the value, but the
        // call blocks the calling thread.
        getSharedPref(MyApplication.getInstance()).edit().putBoolean(key, value).commit();
    }

    //读取boolean值
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPref(MyApplication.getInstance()).getBoolean(key, defaultValue);
    }

    //写入字符串
    public static void putString(String key, String value) {
        getSharedPref(MyApplication.getInstance()).edit().putString(key, value).commit();
    }

    //读取字符串
    public static String getString(String key) {
        // A missing key gives an empty string, not null, so getjwt() returns "" when no token is
        // stored.
        return getSharedPref(MyApplication.getInstance()).getString(key, "");
    }

    //移除字符串
    public static void removeString(String key) {
        getSharedPref(MyApplication.getInstance()).edit().remove(key).commit();
    }

    //写入整型数值
    public static void putInt(String key, int value) {
        getSharedPref(MyApplication.getInstance()).edit().putInt(key, value).commit();
    }

    //读取整型数值
    public static int getInt(String key, int defaultValue) {
        return getSharedPref(MyApplication.getInstance()).getInt(key, defaultValue);
    }

    //清除偏好设置
    public static void clearAllData() {
        SharedPreferences.Editor editor = getSharedPref(MyApplication.getInstance()).edit();
        // Removes every key, including TOKEN and LOGING, in a single commit.
        editor.clear();
        editor.commit();
    }

}
