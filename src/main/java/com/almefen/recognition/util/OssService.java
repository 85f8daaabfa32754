/*
 * Uploads a local file with an HTTP PUT to Constant.OSS_ENDPOINT with the object name added as the
 * last path segment. initOSSClient must run before beginupload, because it creates the client used
 * there. The request body streams the file in 8 KB chunks and reports each new whole percent to
 * the shared ProgressCallback on the upload thread; after a 2xx reply the file URL is posted to
 * the main thread. IO errors and non-2xx replies are only logged, so the callback never hears of a
 * failure.
 */
package com.almefen.recognition.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.constant.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 文件存储上传：把本地文件 PUT 到 存储地址/对象名（地址取 Constant.OSS_ENDPOINT），
 * 通过 ProgressCallback 回调上传百分比和上传后文件的地址。
 */
public class OssService {

    /**
     * Null until initOSSClient runs.
     */
    private OkHttpClient client;
    /**
     * Read on the upload thread and on the main thread; set it before calling beginupload.
     */
    private ProgressCallback progressCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 存储地址由设置 Constant.OSS_ENDPOINT 决定，这里传入的地址、密钥和 bucket 不参与上传
     */
    public OssService(Context context, String accessKeyId, String accessKeySecret, String endpoint, String bucketName) {
    }

    public void initOSSClient() {
        // A connect over 15 s, a stalled write over 120 s or a read over 60 s fails the call.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * 上传文件：进度在上传线程回调，文件地址在主线程回调
     *
     * @param objectName    对象名（文件名）
     * @param localFilePath 本地文件路径
     */
    public void beginupload(Context context, String objectName, String localFilePath) {
        final File file = new File(localFilePath);
        // HttpUrl.parse returns null for an invalid endpoint, which throws here; addPathSegment
        // percent-encodes the name, e.g. "a b.wav" becomes "a%20b.wav".
        final HttpUrl url = HttpUrl.parse(Constant.OSS_ENDPOINT).newBuilder().addPathSegment(objectName).build();
        Request request = new Request.Builder().url(url).put(new ProgressRequestBody(file)).build();
        // enqueue returns at once; both callbacks run on OkHttp's dispatcher threads.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("OssService", "上传失败 " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed at once because only the status code is used.
                response.close();
                if (!response.isSuccessful()) {
                    LogUtil.d("OssService", "上传失败 " + response.code());
                    return;
                }
                // The URL reported is the request URL; nothing is read from the response.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) {
                            progressCallback.onUrlString(url.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * 边写边回调百分比的文件请求体
     */
    private class ProgressRequestBody extends RequestBody {
        private final File file;

        ProgressRequestBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            // An exact length lets OkHttp send a Content-Length header instead of chunked
            // encoding.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long written = 0;
            // Starts at -1 so the first chunk always reports.
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, len);
                    written += len;
                    // Whole percent of bytes sent, e.g. 16384 of 65536 gives 25; a zero total
                    // gives 100 instead of dividing by zero.
                    int percent = total == 0 ? 100 : (int) (written * 100 / total);
                    // Reports only when the whole percent changes, so one pass over a large file
                    // makes at most about 101 calls.
                    if (percent != lastPercent && progressCallback != null) {
                        lastPercent = percent;
                        progressCallback.onProgressCallback(String.valueOf(percent));
                    }
                }
            }
        }
    }

    public interface ProgressCallback {
        //上传进度（百分比数字）
        void onProgressCallback(String progress);

        //上传完成后的文件地址
        void onUrlString(String url);
    }
}
