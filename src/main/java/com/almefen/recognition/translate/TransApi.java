/*
 * Sends a synchronous form POST to the translation URL in Constant and returns the raw reply text.
 * Each call signs its request with the MD5 hex digest of app id, query, a millisecond-time salt
 * and key. An HTTP error, a blank body or any exception becomes a small JSON object with
 * error_code and error_msg, so callers can parse every result the same way, such as into
 * TranslateResult.
 */
package com.almefen.recognition.translate;

import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.constant.Constant;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 百度通用翻译接口：POST 表单 q/from/to/appid/salt/sign，sign = MD5(appid+q+salt+密钥)。
 * 同步调用，须在子线程执行；返回接口的应答字符串，请求失败时返回带 error_code 的应答，从不返回 null。
 */
public class TransApi {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

    /**
     * A single static client is shared by every instance, so connections are pooled; a connect may
     * wait 15 s and each read 30 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public String getTransResultPost(String query, String from, String to) {
        // The current time serves as salt, so two calls with the same text carry different signs.
        String salt = String.valueOf(System.currentTimeMillis());
        String sign = md5(APP_ID + query + salt + SECURITY_KEY);
        FormBody body = new FormBody.Builder()
                .add("q", query)
                .add("from", from)
                .add("to", to)
                .add("appid", APP_ID)
                .add("salt", salt)
                .add("sign", sign)
                .build();
        Request request = new Request.Builder().url(Constant.TRANS_URL).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            String result = response.body() == null ? "" : response.body().string();
            // A non-2xx status or a blank body is reported with the HTTP status as the code, e.g.
            // status 500 gives error_code "500".
            if (!response.isSuccessful() || result.trim().isEmpty()) {
                return error(String.valueOf(response.code()), "翻译请求失败");
            }
            return result;
        } catch (Exception e) {
            LogUtil.d("TransApi", "翻译请求失败 " + e);
            // Exceptions map to the fixed code 52001 with the exception message, which becomes the
            // text "null" when the message is absent.
            return error("52001", String.valueOf(e.getMessage()));
        }
    }

    private static String error(String code, String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("error_code", code);
        object.addProperty("error_msg", msg);
        return object.toString();
    }

    private static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 with %02x gives two lowercase hex digits per byte, so the
                // 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
