/*
 * Shares one Gson instance for all conversions; getObject turns malformed JSON into null instead
 * of an exception.
 */
package com.milelio.shanpao.tool;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson 序列化 / 反序列化
 */
public class GsonTools {

    private static final Gson GSON = new Gson();

    public static String getJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** 解析失败返回 null */
    public static <T> T getObject(String json, Type type) {
        try {
            // Gson also returns null for null or empty json text, so callers must null-check
            // either way.
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
