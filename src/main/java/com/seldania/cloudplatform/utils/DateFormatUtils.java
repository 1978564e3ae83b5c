/*
 * Converts date strings and Date values to text through two shared SimpleDateFormat instances, one
 * for full date-time and one for date only. setDateformat reads a "yyyy-MM-dd HH:mm:ss" string and
 * rewrites it in a pattern the caller gives; format prints a Date, or the current date for null.
 */
package com.seldania.cloudplatform.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Function: 时间转换
 */

public class DateFormatUtils {
    //基础类型时间转化
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

    // synchronized: the shared formatters are not safe for two threads at once
    public static synchronized String setDateformat(String strDate, String formatstr) {
        Date date = null;
        try {
            date = format.parse(strDate);
            SimpleDateFormat s = new SimpleDateFormat(formatstr);
            return s.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not match the date-time pattern is returned as given, so callers
            // always get a string back.
            return strDate;
        }
    }

    public static synchronized String format(Date date) {
        if (null == date)
            return format2.format(new Date());
        else
            return format2.format(date);
    }
}
