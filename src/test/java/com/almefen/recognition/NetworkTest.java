/*
 * Exercises the network layer without any screens. Requests made through HttpData and SplashModel
 * reach the server, and answers or refusals come back to observers. Result records the value or
 * error and the thread that delivered it. await waits until either has arrived and checks that it
 * came on the main looper thread. The first test chains three calls: ask for an SMS code, log in
 * with the code the server issued, then activate a device with the returned user id.
 */
package com.almefen.recognition;

import android.os.Looper;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.ActivateBean;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.LoginBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.mvp.home.model.SplashModel;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.netdata.retrofit.ApiException;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 网络层：模型发出的加密请求到达服务器并被解密，应答在主线程解包，拒绝以 ApiException 到达 onError。 */
public class NetworkTest extends AppTest {

    /**
     * Observer that keeps the last onNext value or onError throwable. thread doubles as the
     * arrival flag, and onCompleted is ignored.
     */
    static class Result<T> implements Observer<T> {
        T value;
        Throwable error;
        Thread thread;

        @Override public void onCompleted() { }
        /**
         * thread is assigned after value or error, so once await sees it set, the payload field is
         * already filled.
         */
        @Override public void onError(Throwable e) { error = e; thread = Thread.currentThread(); }
        @Override public void onNext(T t) { value = t; thread = Thread.currentThread(); }
    }

    private static <T> Result<T> await(Result<T> result) {
        waitUntil(() -> result.thread != null);
        // assertSame fails if delivery happened on a background scheduler thread instead of the
        // main looper thread.
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        return result;
    }

    @Test
    public void requestsReachServerAndAnswersComeBackUnwrapped() {
        Map<String, Object> phone = new HashMap<>();
        phone.put("telphone", "13800000001");
        // The double-brace subclass sends the request from its initializer and passes itself as
        // observer. Awaiting it makes sure the server has issued a code before smsCode reads it.
        await(new Result<BaseBean>() {{ HttpData.getInstance().getCode(ParamUtil.getParam(phone), this); }});
        phone.put("code", server.smsCode("13800000001"));
        LoginBean login = await(new Result<LoginBean>() {{
            HttpData.getInstance().getPhoneLogin(ParamUtil.getParam(phone), this); }}).value;
        // A non-zero userId is what marks a successful login.
        assertNotEquals(0, login.getUserId());

        Map<String, String> device = new HashMap<>();
        device.put("deviceNumber", "device-1");
        device.put("userId", "" + login.getUserId());
        // A one-element array lets the anonymous listener store its result for the wait below.
        ActivateBean[] activated = new ActivateBean[1];
        new SplashModel().login(ParamUtil.getParam(device), new OnLoadDataListListener() {
            @Override public void onSuccess(Object o) { activated[0] = (ActivateBean) o; }
            // Any failure fails the test immediately, instead of leaving the wait to time out.
            @Override public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        waitUntil(() -> activated[0] != null);
        assertEquals(login.getUserId(), activated[0].getUserId());
    }

    @Test
    public void refusalArrivesAsApiException() {
        Map<String, Object> wrong = new HashMap<>();
        wrong.put("telphone", "13800000002");
        // No code was requested for this number, so the server refuses this login.
        wrong.put("code", "000000");
        Result<LoginBean> result = await(new Result<LoginBean>() {{
            HttpData.getInstance().getPhoneLogin(ParamUtil.getParam(wrong), this); }});
        assertTrue(result.error instanceof ApiException);
        // The refusal carries the server's status code, which must differ from 200.
        assertNotEquals(200, ((ApiException) result.error).getCode());
    }
}
