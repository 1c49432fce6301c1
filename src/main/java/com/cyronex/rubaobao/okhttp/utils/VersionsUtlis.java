package com.cyronex.rubaobao.okhttp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version check for the update dialog.
 */
public class VersionsUtlis {

    /**
     * True when serverVersion is newer than this app's versionName. Versions are compared part by
     * part as numbers, a missing part counting as 0: 1.10 is newer than 1.9, 1.0 equals 1.0.0.
     */
    public static boolean checkVersion(Context context, String serverVersion) {
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] server = serverVersion.trim().split("\\.");
        String[] app = appVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int a = i < app.length ? Integer.parseInt(app[i].trim()) : 0;
            if (s != a) {
                return s > a;
            }
        }
        return false;
    }
}
