// A stand-in for com.tencent.connect.UserInfo of the QQ open SDK, which can't be had here.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 向 QQ 资料服务器（系统属性 recognition.qq，默认 https://graph.qq.com/）取用户资料，在主线程回答 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Unlike the SDK, which always sends this request to graph.qq.com, the host here
                // comes from the system property recognition.qq when it is set.
                URL url = new URL(System.getProperty("recognition.qq", "https://graph.qq.com/")
                        + "user/get_user_info?access_token=" + encode(token.getAccessToken())
                        + "&oauth_consumer_key=" + encode(token.getAppId()) + "&openid=" + encode(token.getOpenId()));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int code = connection.getResponseCode();
                if (code != 200) {
                    connection.disconnect();
                    main.post(() -> listener.onError(new UiError(code, "HTTP " + code)));
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                connection.disconnect();
                final JSONObject json = new JSONObject(body);
                main.post(() -> listener.onComplete(json));
            } catch (Exception e) {
                main.post(() -> listener.onError(new UiError(-2, e.toString())));
            }
        }, "qq-user-info").start();
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
