/*
 * Normalizes string maps so later code never meets a null value or a null map.
 */
package com.milelio.shanpao.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 集合工具
 */
public class CollectionUtils {

    /** 复制一份 map，把值为 null 的项换成空串；map 为 null 时返回空 map */
    public static Map<String, String> checkMapValueNull2String(Map<String, String> map) {
        // Always a new HashMap, so the caller may change the result without touching the input
        // map.
        Map<String, String> out = new HashMap<String, String>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                out.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return out;
    }
}
