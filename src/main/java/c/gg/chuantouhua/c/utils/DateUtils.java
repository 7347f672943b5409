/*
 * Converts between Date objects, "yyyy-MM-dd" strings and epoch values, and turns a post's
 * creation time in seconds into a relative label. A new SimpleDateFormat is built on each call.
 */
package c.gg.chuantouhua.c.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String getDateToString(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd" 转毫秒；为空或格式不对时返回当前时间 */
    public static long getStringToDate(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 发布时间（秒）转成“刚刚 / N分钟前 / N小时前 / N天前 / 日期”
     */
    public static String getTimeForString(String seconds) {
        long created;
        try {
            // Null or non-numeric input lands in the catch and yields "".
            created = Long.parseLong(seconds.trim());
        } catch (Exception e) {
            return "";
        }
        // Both sides are in seconds. For example, a diff of 5400 gives 5400 / 3600 = 1, so "1小时前",
        // and a diff of 200000 gives "2天前".
        long diff = System.currentTimeMillis() / 1000 - created;
        // A creation time in the future gives a negative diff and also reads as 刚刚.
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 7) {
            return diff / 86400 + "天前";
        }
        // From seven days on, the creation second is turned back into milliseconds and shown as a
        // date.
        return getDateToString(new Date(created * 1000));
    }
}
