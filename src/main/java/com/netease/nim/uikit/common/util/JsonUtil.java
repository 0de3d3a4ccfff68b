/*
 * Wraps fastjson so that the three parse overloads (untyped object, generic type through
 * TypeReference, plain class) catch any exception and return null, leaving callers one null check
 * instead of a try block. toJson is not wrapped, so its exceptions reach the caller.
 */
package com.netease.nim.uikit.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

/** fastjson helpers; parsing returns null instead of throwing on bad JSON. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONObject parseObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
