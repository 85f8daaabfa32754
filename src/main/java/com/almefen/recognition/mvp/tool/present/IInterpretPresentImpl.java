/*
 * InterpretModel reports through this contract: one success method per request kind, plus one
 * failure method shared by all of them.
 */
package com.almefen.recognition.mvp.tool.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.TranslaterListBean;

public interface IInterpretPresentImpl {

    //请求网络成功返回方法
    void onSuccess(TranslaterListBean translaterListBean);

    //请求失败
    void onFailure(Throwable e);

    //翻译接口请求成功
    void onFileStarSuccess(BaseBean baseBean);

    //停止翻译
    void onClearSuccess(BaseBean baseBean);
}
