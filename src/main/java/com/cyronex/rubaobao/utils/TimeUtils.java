package com.cyronex.rubaobao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts.
 */
public class TimeUtils {

    /**
     * Month (1-12) of the given time, as text.
     */
    public static String formatMonth(long time) {
        return new SimpleDateFormat("M", Locale.CHINA).format(new Date(time));
    }

    /**
     * Day of month (1-31) of the given time, as text.
     */
    public static String formatDayOfMonth(long time) {
        return new SimpleDateFormat("d", Locale.CHINA).format(new Date(time));
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * A number of minutes as hours and minutes: 75 gives "1小时15分钟", 120 gives "2小时", 5 gives "5分钟".
     */
    public static String changeMin(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + "分钟";
        }
        if (rest == 0) {
            return hours + "小时";
        }
        return hours + "小时" + rest + "分钟";
    }
}
