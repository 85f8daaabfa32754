/*
 * Lazily builds one shared Retrofit instance on first use and returns it on every later call. It
 * uses an OkHttp client with 30 s connect and read timeouts and a 60 s write timeout, Gson body
 * conversion and RxJava call adaptation, all against Constant.SERVER_URL.
 */
package com.almefen.recognition.netdata.retrofit;

import com.almefen.recognition.constant.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工具类，HttpData 的父类
 */
public class RetrofitUtils {

    private static Retrofit mRetrofit;

    /**
     * 获取 Retrofit 对象（RxJava 适配 + Gson 解析）
     */
    public static synchronized Retrofit getRetrofit() {
        // synchronized keeps two threads from each building an instance on the first call; once
        // built, the base URL and timeouts stay fixed for the process.
        if (mRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(Constant.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
