// A stand-in for com.tencent.connect.UserInfo of the QQ open SDK, which can't be had here.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** 向 QQ 资料服务器（系统属性 recognition.qq，默认 https://graph.qq.com/）取用户资料，在主线程回答 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                URL url = new URL(System.getProperty("recognition.qq", "https://graph.qq.com/")
                        + "user/get_user_info?access_token=" + encode(token.getAccessToken())
                        + "&oauth_consumer_key=" + encode(token.getAppId()) + "&openid=" + encode(token.getOpenId()));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
                body = out.toString("UTF-8");
                connection.disconnect();
                if (code != 200) {
                    final UiError error = new UiError(code, "HTTP " + code, body);
                    main.post(() -> listener.onError(error));
                    return;
                }
                final JSONObject json = new JSONObject(body);
                main.post(() -> listener.onComplete(json));
            } catch (Exception e) {
                final UiError error = new UiError(body == null ? -2 : -4, e.toString(), body);
                main.post(() -> listener.onError(error));
            }
        }, "qq-user-info").start();
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
