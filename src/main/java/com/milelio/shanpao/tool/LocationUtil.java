/*
 * Converts m/s to km/h by multiplying by 3.6 and truncating to two decimals: 1.0 gives 3.60, and
 * 2.7779 gives 10.00 (10.00044 cut down).
 */
package com.milelio.shanpao.tool;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 定位相关换算
 */
public class LocationUtil {

    /** 米/秒 换算为 公里/小时，保留两位小数（舍去） */
    public static String convertSpeed(double speed) {
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(speed * 3.6);
    }
}
