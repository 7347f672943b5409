/*
 * Treats null, empty and whitespace-only strings as empty by trimming before the length check.
 */
package com.milelio.shanpao.widget.wheel;

/**
 * 文本判空：null、空串或只含空白都视为空
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
