/*
 * Static wrappers around fastjson for parsing one object, parsing a list and serialising. The two
 * parsers log the stack trace and return null on malformed JSON.
 */
package com.peldetec.wl.baby.model.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * JSON 与 bean 互转（fastjson）。解析失败返回 null
 */
public class FastJsonHelper {

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Only JSONException is caught; any other runtime exception from parsing still reaches
            // the caller.
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        // Serialises whatever fastjson can read from the object's getters and public fields.
        return JSON.toJSONString(object);
    }
}
