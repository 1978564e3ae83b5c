/*
 * Turns a count of seconds into an "HH:mm:ss" string, padding each part to two digits; zero or
 * negative input gives "00:00:00".
 */
package com.seldania.cloudplatform.utils;

public class DateUtils {

    private static  final int HOUR_SECOND = 3600;
    private static final int MINUTE_SECOND = 60;

    /**
     * 时间格式化
     *
     * @param second
     * @return
     */
    public static String getTimeStrBySecond(int second) {
        if (second <= 0) {
            return "00:00:00";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // For 3725 seconds h = 1, leaving 125, then m = 2, leaving 5, which gives "01:02:05";
            // hours are not capped, so 360000 gives "100:00:00".
            int h = second / HOUR_SECOND;
            if (h > 0) {
                second = second - (h * HOUR_SECOND);
            }
            int m = second / MINUTE_SECOND;
            if (m > 0) {
                second = second - (m * MINUTE_SECOND);
            }
            String hStr = ((h >= 10) ? h + "" : "0" + h) + ":";
            String mStr = (m >= 10) ? m + "" : "0" + m;
            String sStr = second >= 10 ? second + "" : "0" + second;
            return hStr + mStr + ":" + sStr;
        }
    }

}
