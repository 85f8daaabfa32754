/*
 * Holds app-wide configuration: mutable QQ and WeChat credentials that start empty, plus the
 * server, storage, translation and WeChat endpoint addresses and the RSA public key. Each of those
 * final values is read once, at class initialisation, from a system property with a built-in
 * default.
 */
package com.almefen.recognition.constant;

import com.almefen.recognition.BuildConfig;

/**
 * 常量与服务器地址配置（地址均可用系统属性覆盖）
 */
public class Constant {

    /**
     * QQ、微信的 AppId 与密钥，首页接口返回后更新
     */
    public static String QQ_APP_ID = "";
    /**
     * These fields are non-final, so any code can replace them; anything read before that happens
     * sees empty strings.
     */
    public static String QQ_SECRET = "";
    public static String WX_APP_ID = "";
    public static String WX_SECRET = "";

    /**
     * 自家接口地址
     */
    public static final String SERVER_URL = System.getProperty("recognition.server", "http://localhost:8866/");

    /**
     * OSS 文件存储地址
     */
    public static final String OSS_ENDPOINT = System.getProperty("recognition.oss", "http://oss-cn-beijing.aliyuncs.com");

    /**
     * 百度翻译接口
     */
    public static final String TRANS_URL = System.getProperty("recognition.trans", "https://fanyi-api.baidu.com/api/trans/vip/translate");

    /**
     * 微信登录接口
     */
    public static final String WX_API_URL = System.getProperty("recognition.wx", "https://api.weixin.qq.com/");

    /**
     * 请求加密用的 RSA 公钥
     */
    public static final String RSA_KEY = System.getProperty("recognition.rkey", BuildConfig.rkey);
}
