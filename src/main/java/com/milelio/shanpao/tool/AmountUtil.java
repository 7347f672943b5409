/*
 * Formats amounts to two decimals with half-up rounding; the string form returns 0.00 for null,
 * blank or unparsable input instead of throwing.
 */
package com.milelio.shanpao.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：保留两位小数，四舍五入
 */
public class AmountUtil {

    public static String formatMoney(double amount) {
        // BigDecimal.valueOf uses the double's shortest text form, so 2.675 rounds to 2.68, not
        // the 2.67 that new BigDecimal(2.675) would give.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
