// Stand-in for TUIKit's DateTimeUtil: short chat-style time labels.
package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateTimeUtil() {
    }

    /** Today "HH:mm", yesterday "昨天 HH:mm", within a week the weekday, this year "M月d日", else "yyyy/M/d". */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        long days = dayNumber(now) - dayNumber(then);
        if (days <= 0) {
            return hm;
        }
        if (days == 1) {
            return "昨天 " + hm;
        }
        if (days < 7) {
            return WEEKDAYS[then.get(Calendar.DAY_OF_WEEK) - 1];
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(date);
    }

    /** Days since the epoch of the calendar's local date (counted in UTC, where every day has 24 h). */
    private static long dayNumber(Calendar c) {
        Calendar d = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        d.clear();
        d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        return d.getTimeInMillis() / 86400000L;
    }
}
