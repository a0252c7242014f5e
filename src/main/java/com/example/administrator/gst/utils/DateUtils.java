/*
 * Converts between Date and yyyy-MM-dd text, building a new formatter on every call so no
 * formatter instance is shared between callers.
 */
package com.example.administrator.gst.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与 yyyy-MM-dd 文字互转
 */
public class DateUtils {

    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 解析不了时返回 null
     */
    public static Date getDateFromYYYY_MM_DD(String text) {
        try {
            // The formatter is lenient by default, so an out-of-range month or day rolls over into
            // the next period instead of failing. Text after a valid date is ignored.
            return new SimpleDateFormat(YYYY_MM_DD, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateYYYY_MM_DD(Date date) {
        return new SimpleDateFormat(YYYY_MM_DD, Locale.CHINA).format(date);
    }
}
