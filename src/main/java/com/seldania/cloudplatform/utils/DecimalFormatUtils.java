/*
 * Formats a Double with at least one integer digit and exactly two decimals, so 0.5 becomes
 * "0.50"; null or a formatting failure gives "0.00".
 */
package com.seldania.cloudplatform.utils;

import java.text.DecimalFormat;

public class DecimalFormatUtils {
    private static DecimalFormat df = new DecimalFormat("#0.00");

        public static String keepTwoBits(Double value) {
        String ret = "0.00";
        if (value == null) {
            return ret;
        } else {
            try {
                return df.format(value);
            } catch (Exception e) {
                e.printStackTrace();
                return ret;
            }
        }
    }
}
