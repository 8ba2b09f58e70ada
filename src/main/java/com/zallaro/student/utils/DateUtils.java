/*
 * Date helpers built on SimpleDateFormat: checking whether a yyyy-MM-dd string is today, parsing
 * and formatting with caller patterns, converting between patterns, and building a last-updated
 * label. getDayFormat keeps one formatter per thread in a ThreadLocal because SimpleDateFormat is
 * not thread-safe. The other methods create a new formatter on each call. The parse helpers print
 * the stack trace and return null on a ParseException.
 */
package com.zallaro.student.utils;

import android.text.TextUtils;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Filled lazily, one formatter per thread, by getDayFormat.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    public static boolean isToday(String date) {
        if (!TextUtils.isEmpty(date)) {
            Calendar currCal = Calendar.getInstance();
            currCal.setTime(new Date(System.currentTimeMillis()));
            int currentDay = currCal.get(Calendar.DAY_OF_YEAR);
            Calendar targetCal = Calendar.getInstance();
            try {
                targetCal.setTime(getDayFormat().parse(date));
                int scheduleYear = targetCal.get(Calendar.YEAR);
                int currentYear = currCal.get(Calendar.YEAR);
                int scheduleDay = targetCal.get(Calendar.DAY_OF_YEAR);
                // Both year and day of year must match, so the same month and day in another year
                // is not today.
                return scheduleYear == currentYear && scheduleDay - currentDay == 0; // today
            } catch (ParseException e) {
                // Unparseable input counts as not today rather than throwing.
                return false;
            }
        }
        return false;
    }

    public static SimpleDateFormat getDayFormat() {
        if (dateFormatHolder.get() == null) {
            // Fixed to Locale.CHINA so parsing does not depend on the device locale.
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatHolder.get();
    }

    public static String formatDate(Date date, String pattern) {
        // Uses the device's default locale, unlike reformatDate.
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static Date parseWithPattern(String timeStr, String pattern) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            date = simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDay(String time) {
        return parseWithPattern(time, "yyyy-MM-dd");
    }

    public static Date parseDateTime(String time) {
        return parseWithPattern(time,"yyyy-MM-dd HH:mm:ss");
    }

    public static String reformatDate(String timeStr, String fromPattern, String toPattern) {
        DateFormat inputDf = new SimpleDateFormat(fromPattern, new Locale("zh", "CN"));
        DateFormat outputDf = new SimpleDateFormat(toPattern, new Locale("zh", "CN"));
        // Starts as the input, so a failed parse returns timeStr unchanged.
        String result = timeStr;
        try {
            result = outputDf.format(inputDf.parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date parseSafely(String timeStr, String pattern) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            // Behaves the same as parseWithPattern: null on a parse failure.
            date = simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The pull list's last-updated label for now, e.g. "最后更新：12-17 09:30".
     */
    public static String getUpdateTimeString() {
        // Month and day without a year, with 24-hour time.
        return "最后更新：" + formatDate(new Date(), "MM-dd HH:mm");
    }
}
