/*
 * Serialises a parameter map to a JSON object string, using a fresh default Gson on every call.
 */
package com.almefen.recognition.constant;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求参数转 JSON
 */
public class ParamUtil {

    public static String getParam(Map<String, ?> map) {
        return new Gson().toJson(map);
    }
}
