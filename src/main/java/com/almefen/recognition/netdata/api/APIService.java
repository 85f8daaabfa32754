package com.almefen.recognition.netdata.api;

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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface APIService {
    
    /**
     * 启动页
     *
     * @param body
     * @return
     */
    @POST("api/activate")
    Observable<BaseHttpResult<ActivateBean>> getSplash(@Body RequestBody body);

    /**
     * 首页列表
     *
     * @param body
     * @return
     */
    @POST("api/index")
    Observable<BaseHttpResult<HomeBean>> getHome(@Body RequestBody body);

    /**
     * 密码登录  新用户
     *
     * @param body
     * @return
     */
    @POST("api/login")
    Observable<BaseHttpResult<LoginBean>> getLogin(@Body RequestBody body);

    /**
     * 密码登录  老用户
     *
     * @param body
     * @return
     */
    @POST("api/account/login")
    Observable<BaseHttpResult<LoginBean>> Login(@Body RequestBody body);

    /**
     * 添加文件
     *
     * @param body
     * @return
     */
    @POST("api/add/file")
    Observable<BaseHttpResult<BaseBean>> getFile(@Body RequestBody body);

    /**
     * 文件库列表
     *
     * @param body
     * @return
     */
    @POST("api/file/library")
    Observable<BaseHttpResult<FileBean>> getFileLibrary(@Body RequestBody body);

    /**
     * 文件详情
     *
     * @param body
     * @return
     */
    @POST("api/file/detail")
    Observable<BaseHttpResult<FileBean.FileListBean>> getFileDetails(@Body RequestBody body);

    /**
     * 我的列表
     *
     * @param body
     * @return
     */
    @POST("api/personal/index")
    Observable<BaseHttpResult<MeBean>> getMy(@Body RequestBody body);

    /**
     * 我的钻石
     *
     * @param body
     * @return
     */
    @POST("api/recharge")
    Observable<BaseHttpResult<VipBean>> getMyVip(@Body RequestBody body);

    /**
     * 充值
     *
     * @param body
     * @return
     */
    @POST("api/pay")
    Observable<BaseHttpResult<PayVipBean>> getPayVip(@Body RequestBody body);
    /**
     * 意见反馈
     *
     * @param body
     * @return
     */
    @POST("api/feedback")
    Observable<BaseHttpResult<BaseBean>> getFeedBack(@Body RequestBody body);
    /**
     * 意见反馈的历史
     *
     * @param body
     * @return
     */
    @POST("api/feedback/msg")
    Observable<BaseHttpResult<FeedBackMsgBean>> getFeedBackMsg(@Body RequestBody body);
    /**
     * 语音或者手码转译
     *
     * @param body
     * @return
     */
    @POST("api/file/trans")
    Observable<BaseHttpResult<UploadFileBean>> getFileOrText(@Body RequestBody body);
    /**
     * 语音或者手码转译轮询
     *
     * @param body
     * @return
     */
    @POST("api/file/trans/result")
    Observable<BaseHttpResult<UploadFileBean>> getFileOrWhile(@Body RequestBody body);
    /**
     * //检测更新
     *
     * @param body
     * @return
     */
    @POST("api/version/set")
    Observable<BaseHttpResult<UpdateBean>> getUpdateApp(@Body RequestBody body);
    /**
     * //删除文件
     *
     * @param body
     * @return
     */
    @POST("api/delete/file")
    Observable<BaseHttpResult<BaseBean>> getDeleteFile(@Body RequestBody body);
    /**
     * 修改文件标题
     *
     * @param body
     * @return
     */
    @POST("api/update/fileName")
    Observable<BaseHttpResult<BaseBean>> getReName(@Body RequestBody body);
    /**
     * 置顶或取消文件
     *
     * @param body
     * @return
     */
    @POST("api/file/top")
    Observable<BaseHttpResult<BaseBean>> getFileTop(@Body RequestBody body);
    /**
     * 访问次数
     *
     * @param body
     * @return
     */
    @POST("api/user/visit")
    Observable<BaseHttpResult<VisitBean>> getVisit(@Body RequestBody body);
    /**
     * 更新文份内容
     *
     * @param body
     * @return
     */
    @POST("api/file/edit")
    Observable<BaseHttpResult<BaseBean>> getRedactText(@Body RequestBody body);

    /**
     * 工具箱
     *
     * @param body
     * @return
     */
    @POST("api/tool")
    Observable<BaseHttpResult<ToolBean>> getTool(@Body RequestBody body);

    /**
     * 翻译开始
     *
     * @param body
     * @return
     */
    @POST("api/file/star")
    Observable<BaseHttpResult<BaseBean>> getFileStar(@Body RequestBody body);

    /**
     * 停止录制
     *
     * @param body
     * @return
     */
    @POST("api/file/clear")
    Observable<BaseHttpResult<BaseBean>> getClear(@Body RequestBody body);

    /**
     * 创建对讲机
     *
     * @param body
     * @return
     */
    @POST("api/file/translate")
    Observable<BaseHttpResult<TranslaterListBean>> getTranslateList(@Body RequestBody body);

    /**
     * 获取验证码
     *
     * @param body
     * @return
     */
    @POST("api/get/smsCode")
    Observable<BaseHttpResult<BaseBean>> getCode(@Body RequestBody body);

    /**
     * 手机login（老用户）
     *
     * @param body
     * @return
     */
    @POST("api/telphone/login")
    Observable<BaseHttpResult<LoginBean>> getPhoneLogin(@Body RequestBody body);

    /**
     * 拍照提取文字的List
     *
     * @param body
     * @return
     */
    @POST("api/image/literacy")
    Observable<BaseHttpResult<ImageFileBean>> getPhoneImageList(@Body RequestBody body);

    /**
     * 识别文字...
     * @param body
     * @return
     */
    @POST("api/image/discern")
    Observable<BaseHttpResult<WordsBean>> getImageDiscern(@Body RequestBody body);

    /**
     * 图片上传
     * @param params 图片，用户id
     * @return
     */
    @Multipart
    @POST("upload/file")
    Observable<BaseHttpResult<BaseBean>> PhotoUpload(@PartMap Map<String, RequestBody> params);

}
