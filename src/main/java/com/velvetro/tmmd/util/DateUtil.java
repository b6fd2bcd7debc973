package com.velvetro.tmmd.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Dates as the screens show them, and the parts of uploaded files' names.
 */
public class DateUtil {

    /** A month or day of two digits: 5 → "05". */
    public static String changeDay(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The date of the text in the pattern, or null when it does not parse. */
    public static Calendar getCalander(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** Now, as yyyy-MM-dd HH:mm. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** Milliseconds since the epoch (13 digits). */
    public static String getTime13() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The folder of today's uploads: yyyyMMdd. */
    public static String getDateName() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** A unique prefix for an uploaded file's name. */
    public static String getDo() {
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /** The last segment of a path ("/a/b/c.jpg" → "c.jpg"), "" when there is none. */
    public static String getFileNameWithSuffix(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
