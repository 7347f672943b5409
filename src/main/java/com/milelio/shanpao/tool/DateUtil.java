/*
 * Computes an age in whole years from a birth value and opens the phone dialer. calculateDatePoor
 * relies on parseDate, which tries a timestamp first and then three date patterns, and returns an
 * empty string when none of them matches.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 由出生日期（yyyy-MM-dd，或秒级时间戳）算出周岁；无法识别时返回空串
     */
    public static String calculateDatePoor(String birthDate) {
        Date birth = parseDate(birthDate);
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        // A birth time later than now gives 0 rather than a negative age.
        if (b.after(now)) {
            return "0";
        }
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        // One year comes off when this year's birthday has not arrived yet: born on day 20 of
        // month 8 and checked on day 19 of month 8 twenty-four years later gives 24 - 1 = 23.
        if (m < 0 || (m == 0 && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }

    static Date parseDate(String s) {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        s = s.trim();
        // An 8-digit value fails this 9–13 digit test and falls through to the yyyyMMdd pattern.
        if (s.matches("\\d{9,13}")) {
            long t = Long.parseLong(s);
            // Up to 10 digits counts as seconds and 11–13 digits as milliseconds, so 1700000000
            // becomes 1700000000000 ms.
            return new Date(s.length() > 10 ? t : t * 1000);
        }
        for (String p : new String[] {"yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                // Non-lenient parsing rejects impossible days such as day 30 of month 2, and text
                // longer than 10 characters is cut to its first 10 so a trailing time part is
                // dropped.
                return f.parse(s.length() > 10 ? s.substring(0, 10) : s);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void dialPhone(String number, Context context) {
        if (number == null || number.trim().length() == 0 || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        // Needed when the context is not an Activity, which cannot start an activity without a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
