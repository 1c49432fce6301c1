package com.cyronex.rubaobao;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;

/**
 * Application object of the app. SharedPrefUtil reaches the preferences through getInstance(), and the
 * iFlytek speech SDK is initialised here once, before TalkApplicaActivity creates its recognizer.
 */
public class MyApplication extends Application {

    /**
     * iFlytek app id passed to createUtility. okhttp.Constant holds only a WeChat id, so the speech id
     * lives here.
     */
    private static final String IFLYTEK_APP_ID = "5f1a2b3c";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpeechUtility.createUtility(this, "appid=" + IFLYTEK_APP_ID);
    }
}
