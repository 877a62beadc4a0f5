/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, using the device's time
 * zone and the China locale.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
