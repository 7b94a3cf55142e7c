/*
 * Serialises any object to JSON with a fresh default Gson on each call.
 */
package com.quanera.fye.utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static String beanToJson(Object bean) {
        return new Gson().toJson(bean);
    }
}
