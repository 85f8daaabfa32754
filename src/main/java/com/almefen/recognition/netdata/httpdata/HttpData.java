/*
 * Wraps the Retrofit APIService in a lazily created singleton and turns each endpoint into a call
 * that takes a plain string and an rx Observer. Every method except PhotoUpload passes the string
 * through RUtil.publicEncrypt and posts the result as a text/html UTF-8 body. It maps the
 * BaseHttpResult reply through HttpResultFunc, so only code 200 yields its attr and anything else
 * becomes an ApiException. It then subscribes through setSubscribe, so the network work runs off
 * the main thread and results come back on it. PhotoUpload sends a caller-built multipart map as
 * given. Static setup also prepares an RxCache store in an external cache folder.
 */
package com.almefen.recognition.netdata.httpdata;

import android.util.Log;

import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.base.BaseHttpResult;
import com.almefen.recognition.bean.ActivateBean;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FeedBackMsgBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.HomeBean;
import com.almefen.recognition.bean.ImageFileBean;
import com.almefen.recognition.bean.LoginBean;
import com.almefen.recognition.bean.MeBean;
import com.almefen.recognition.bean.PayVipBean;
import com.almefen.recognition.bean.ToolBean;
import com.almefen.recognition.bean.TranslaterListBean;
import com.almefen.recognition.bean.UpdateBean;
import com.almefen.recognition.bean.UploadFileBean;
import com.almefen.recognition.bean.VipBean;
import com.almefen.recognition.bean.VisitBean;
import com.almefen.recognition.bean.WordsBean;
import com.almefen.recognition.constant.RUtil;
import com.almefen.recognition.netdata.api.APIService;
import com.almefen.recognition.netdata.api.CacheProviders;
import com.almefen.recognition.netdata.retrofit.ApiException;
import com.almefen.recognition.netdata.retrofit.RetrofitUtils;

import io.rx_cache.Reply;
import io.rx_cache.internal.RxCache;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.PartMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * getRetrofit is called unqualified from a static initializer, so it comes from RetrofitUtils.
 */
public class HttpData extends RetrofitUtils {

    //数据库缓存
    private static File cacheDirectory =getCacheDirectory();

    /**
     * Static fields initialise in textual order, so cacheDirectory is already set when this
     * builder runs. Both depend on MyApplication.getInstance() returning a live application when
     * HttpData is first loaded; otherwise class initialisation throws.
     */
    private static final CacheProviders providers = new RxCache.Builder()
            .persistence(cacheDirectory).using(CacheProviders.class);

    /**
     * One proxy is shared by every request method. It is created during class initialisation, so
     * the Retrofit instance must be buildable at that point.
     */
    protected static final APIService service = getRetrofit().create(APIService.class);


    /**
     * The holder class loads only on the first call. This gives a single instance through the
     * JVM's class-initialisation guarantee, without explicit locking.
     */
    public static HttpData getInstance() {

        return HttpData.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HttpData INSTANCE = new HttpData();
    }

    /**
     * 启动页
     *
     * @param body
     * @param subscriber
     */
    public void getSplash(String body, Observer<ActivateBean> subscriber) {
        // Writes the plain body to the debug log before encryption; it is the only request method
        // that logs its input.
        LogUtil.d("==--",body);
        // The media type label is the same for every encrypted request. The content is whatever
        // RUtil.publicEncrypt returns for the string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Declared as a raw Observable because map changes the element type from
        // BaseHttpResult<ActivateBean> to ActivateBean; setSubscribe then accepts it without a
        // generic check.
        Observable observable = service.getSplash(requestBody)
                .map(new HttpData.HttpResultFunc<ActivateBean>());
        // Returns at once; the observer is called later on the main thread.
        setSubscribe(observable, subscriber);
    }

    /**
     * 首页列表
     *
     * @param body
     * @param subscriber
     */
    public void getHome(String body, Observer<HomeBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/index; on code 200 the observer's onNext receives the HomeBean taken from
        // getAttr.
        Observable observable = service.getHome(requestBody)
                .map(new HttpData.HttpResultFunc<HomeBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 密码登录   新用户
     *
     * @param body
     * @param subscriber
     */
    public void getLogin(String body, Observer<LoginBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/login. Login and getPhoneLogin post to other paths but deliver the same
        // LoginBean type.
        Observable observable = service.getLogin(requestBody)
                .map(new HttpData.HttpResultFunc<LoginBean>());

        setSubscribe(observable, subscriber);
    }


    /**
     * 添加文件
     *
     * @param body
     * @param subscriber
     */
    public void getFile(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/add/file; the observer gets whatever BaseBean the attr field holds.
        Observable observable = service.getFile(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 文件库列表
     *
     * @param body
     * @param subscriber
     */
    public void getFileLibrary(String body, Observer<FileBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/file/library and delivers a FileBean. getFileDetails returns its nested
        // FileListBean type.
        Observable observable = service.getFileLibrary(requestBody)
                .map(new HttpData.HttpResultFunc<FileBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 文件详情
     *
     * @param body
     * @param subscriber
     */
    public void getFileDetails(String body, Observer<FileBean.FileListBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/file/detail; the element type is the nested FileBean.FileListBean, so the
        // map function is typed to match.
        Observable observable = service.getFileDetails(requestBody)
                .map(new HttpData.HttpResultFunc<FileBean.FileListBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     *  我的列表
     *
     * @param body
     * @param subscriber
     */
    public void getMy(String body, Observer<MeBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/personal/index and delivers a MeBean.
        Observable observable = service.getMy(requestBody)
                .map(new HttpData.HttpResultFunc<MeBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 我的钻石
     *
     * @param body
     * @param subscriber
     */
    public void getMyVip(String body, Observer<VipBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/recharge and delivers a VipBean, the type VipView receives through
        // BaseView.
        Observable observable = service.getMyVip(requestBody)
                .map(new HttpData.HttpResultFunc<VipBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 充值
     *
     * @param body
     * @param subscriber
     */
    public void getPayVip(String body, Observer<PayVipBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/pay and delivers a PayVipBean, the type VipView.onPaySuccess takes.
        Observable observable = service.getPayVip(requestBody)
                .map(new HttpData.HttpResultFunc<PayVipBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 意见反馈
     *
     * @param body
     * @param subscriber
     */
    public void getFeedBack(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/feedback; a non-200 code reaches the observer as onError rather than
        // onNext.
        Observable observable = service.getFeedBack(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 获取意见反馈的历史记录
     *
     * @param body
     * @param subscriber
     */
    public void getFeedBackMsg(String body, Observer<FeedBackMsgBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/feedback/msg and delivers a FeedBackMsgBean.
        Observable observable = service.getFeedBackMsg(requestBody)
                .map(new HttpData.HttpResultFunc<FeedBackMsgBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 语音或者手码转译
     *
     * @param body
     * @param subscriber
     */
    public void getFileOrText(String body, Observer<UploadFileBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/trans; delivers the same UploadFileBean type as getFileOrWhile.
        Observable observable = service.getFileOrText(requestBody)
                .map(new HttpData.HttpResultFunc<UploadFileBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 语音或者手码转译轮询
     *
     * @param body
     * @param subscriber
     */
    public void getFileOrWhile(String body, Observer<UploadFileBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/trans/result. Each call makes one request, so any repetition is left
        // to the caller.
        Observable observable = service.getFileOrWhile(requestBody)
                .map(new HttpData.HttpResultFunc<UploadFileBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 检测更新
     *
     * @param body
     * @param subscriber
     */
    public void getUpdateApp(String body, Observer<UpdateBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/version/set and delivers an UpdateBean.
        Observable observable = service.getUpdateApp(requestBody)
                .map(new HttpData.HttpResultFunc<UpdateBean>());

        setSubscribe(observable, subscriber);


    }
    /**
     * //删除文件
     *
     * @param body
     * @param subscriber
     */
    public void getDeleteFile(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/delete/file; success carries only the BaseBean attr.
        Observable observable = service.getDeleteFile(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 修改文件标题
     *
     * @param body
     * @param subscriber
     */
    public void getReName(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/update/fileName; the new name travels inside the encrypted body string.
        Observable observable = service.getReName(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 置项或者取箱置顶
     *
     * @param body
     * @param subscriber
     */
    public void getFileTop(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/top. One endpoint serves both setting and cancelling, so the body
        // string alone tells them apart.
        Observable observable = service.getFileTop(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 浏览数量
     *
     * @param body
     * @param subscriber
     */
    public void getVisit(String body, Observer<VisitBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/user/visit and delivers a VisitBean.
        Observable observable = service.getVisit(requestBody)
                .map(new HttpData.HttpResultFunc<VisitBean>());

        setSubscribe(observable, subscriber);
    }
    /**
     * 更新内容
     *
     * @param body
     * @param subscriber
     */
    public void getRedactText(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/edit; the edited content travels inside the encrypted body.
        Observable observable = service.getRedactText(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 工具箱
     *
     * @param body
     * @param subscriber
     */
    public void getTool(String body, Observer<ToolBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/tool; ToolModel.getTool is the caller shown here, and it forwards the
        // ToolBean to ToolPresent.
        Observable observable = service.getTool(requestBody)
                .map(new HttpData.HttpResultFunc<ToolBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 翻译开始
     *
     * @param body
     * @param subscriber
     */
    public void getFileStar(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/star; InterpretModel.getFileStar routes the result to
        // onFileStarSuccess.
        Observable observable = service.getFileStar(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 清空录音
     *
     * @param body
     * @param subscriber
     */
    public void getClear(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/clear; InterpretModel.getClear routes the result to onClearSuccess.
        Observable observable = service.getClear(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 创建对讲主机
     *
     * @param body
     * @param subscriber
     */
    public void getTranslateList(String body, Observer<TranslaterListBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/file/translate and delivers the TranslaterListBean that
        // InterpretView.newDatas receives.
        Observable observable = service.getTranslateList(requestBody)
                .map(new HttpData.HttpResultFunc<TranslaterListBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 密码登录   老用户
     *
     * @param body
     * @param subscriber
     */
    public void Login(String body, Observer<LoginBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/account/login, a different path from getLogin's api/login, with the same
        // LoginBean result.
        Observable observable = service.Login(requestBody)
                .map(new HttpData.HttpResultFunc<LoginBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 验证码接口
     *
     * @param body
     * @param subscriber
     */
    public void getCode(String body, Observer<BaseBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/get/smsCode; only success or failure matters to the observer, through a
        // BaseBean.
        Observable observable = service.getCode(requestBody)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 手机登录   老用户
     *
     * @param body
     * @param subscriber
     */
    public void getPhoneLogin(String body, Observer<LoginBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));
        // Posts to api/telphone/login and delivers a LoginBean like the two password logins.
        Observable observable = service.getPhoneLogin(requestBody)
                .map(new HttpData.HttpResultFunc<LoginBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 拍照提文字List
     *
     * @param body
     * @param subscriber
     */
    public void getPhoneImageList(String body, Observer<ImageFileBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/image/literacy and delivers an ImageFileBean.
        Observable observable = service.getPhoneImageList(requestBody)
                .map(new HttpData.HttpResultFunc<ImageFileBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 识别照片中的文字
     *
     * @param body
     * @param subscriber
     */
    public void getImageDiscern(String body, Observer<WordsBean> subscriber) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"),
                RUtil.publicEncrypt(body));

        // Posts to api/image/discern and delivers a WordsBean.
        Observable observable = service.getImageDiscern(requestBody)
                .map(new HttpData.HttpResultFunc<WordsBean>());

        setSubscribe(observable, subscriber);
    }

    /**
     * 上传图片
     *
     * @param params
     * @param subscriber
     */
    public void PhotoUpload(
            @PartMap Map<String, RequestBody> params,
            Observer<BaseBean> subscriber) {

        // Unlike the other methods, this one applies no RUtil.publicEncrypt. The caller builds
        // each multipart RequestBody, and the map keys become the part names sent to upload/file.
        Observable observable = service.PhotoUpload(params)
                .map(new HttpData.HttpResultFunc<BaseBean>());

        setSubscribe(observable, subscriber);
    }


    /**
     * Non-static inner class, so each instance holds a reference to the HttpData singleton.
     */
    private class HttpResultFunc<T> implements Func1<BaseHttpResult<T>, T> {

        @Override
        public T call(BaseHttpResult<T> tHttpResult) {

            // Logs every reply, success or not, before the code check.
            LogUtil.d("httpData","测试解雇" + tHttpResult);
            // Only code 200 passes. A reply with code 200 emits its attr; code 500 throws
            // ApiException carrying the whole result, and RxJava delivers that to the caller's
            // observer as onError.
            if (tHttpResult.getCode() !=200 ) {
                throw new ApiException(tHttpResult);
            }
            return tHttpResult.getAttr();
        }
    }

    /**
     * Unwraps an RxCache Reply to its data without any code check.
     */
    private class HttpResultFuncCache<T> implements Func1<Reply<T>, T> {
        @Override
        public T call(Reply<T> tHttpResult) {

            return tHttpResult.getData();
        }
    }

    /**
     * In RxJava 1 the subscribeOn nearest the source decides where subscription runs, so the
     * request runs on the io scheduler. observeOn then moves onNext and onError onto the Android
     * main thread.
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {

        observable
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * Builds MyCishuoCache under the app's external cache directory and calls mkdirs if the folder
     * is absent, logging the mkdirs result. It returns the File either way, even if creation
     * failed.
     */
    public static   File getCacheDirectory (){

        File cache = new File(
                MyApplication.getInstance().getApplicationContext().getExternalCacheDir(),
                "MyCishuoCache");
        if(!cache.exists()){
            Log.e("file","文件不存在  创建文件    "+ cache.mkdirs());
        }else {
            Log.e("file","文件存在");
        }
        return cache;

    }
}
