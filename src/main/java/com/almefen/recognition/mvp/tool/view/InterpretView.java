/*
 * InterpretPresent drives this contract: showProgress before each request, then hideProgress
 * followed by the matching result or failure callback.
 */
package com.almefen.recognition.mvp.tool.view;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.TranslaterListBean;

public interface InterpretView {

    //显示进度条
    void showProgress();
    //隐藏进度条
    void hideProgress();
    //展示加载失败信息
    void showLoadFailMsg(Throwable t);
    //请求网络成功返回方法
    void newDatas(TranslaterListBean translaterListBean);

    //翻译接口命令
    void onFileStarSuccess(BaseBean baseBean);

    //停止翻译
    void onClearSuccess(BaseBean baseBean);

}
