/*
 * Wraps one shared Gson instance for parsing and serialising. Any exception becomes a printed
 * stack trace and a null result. The class also parses simple query strings into maps.
 */
package com.zallaro.student.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T obj = null;
        try {
            obj = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        T obj = null;
        try {
            obj = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String toJson(Object obj) {
        String json = null;
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Splits on "&" and then on "=", without URL decoding. Only pieces that split into exactly a
     * key and a value are kept, and a repeated key keeps its last value. For example,
     * "a=1&b&c=x=y&d=" gives {a=1}, because "b" and "d=" each split into one part and "c=x=y" into
     * three. Blank or null input gives an empty map.
     */
    public static Map<String, Object> parseQueryString(String queryString) {
        Map<String, Object> map = new HashMap<String, Object>(0);
        if (!TextUtils2.isBlank(queryString)) {
            String[] paramArray = queryString.split("&");
            for (String param : paramArray) {
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return map;
    }

}
