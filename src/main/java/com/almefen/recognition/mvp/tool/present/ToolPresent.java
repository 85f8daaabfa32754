/*
 * Drives the tool list. getTool shows the view's progress and asks ToolModel, passing itself as
 * the listener. onSuccess or onFailure then hides progress and hands the ToolBean or the error to
 * the BaseView.
 */
package com.almefen.recognition.mvp.tool.present;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.ToolBean;
import com.almefen.recognition.mvp.tool.model.ToolModel;

public class ToolPresent implements OnLoadDataListListener<ToolBean> {

    BaseView<ToolBean> beanBaseView;
    ToolModel toolModel;

    public ToolPresent(BaseView<ToolBean> beanBaseView) {
        this.beanBaseView = beanBaseView;
        // Each presenter builds its own ToolModel.
        toolModel = new ToolModel();
    }

    @Override
    public void onSuccess(ToolBean toolBean) {

        beanBaseView.hideProgress();
        beanBaseView.newDatas(toolBean);

    }

    @Override
    public void onFailure(Throwable e) {

        beanBaseView.hideProgress();
        beanBaseView.showLoadFailMsg(e);
    }

    public void getTool(String body) {

        beanBaseView.showProgress();
        toolModel.getTool(body,this);

    }
}
