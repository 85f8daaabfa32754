/*
 * Sits between InterpretView and InterpretModel. Each public request method shows the view's
 * progress, then calls the model and passes itself as the callback. The model later calls one of
 * this class's IInterpretPresentImpl methods. Each of those hides progress before handing the
 * result or error to the view.
 */
package com.almefen.recognition.mvp.tool.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.TranslaterListBean;
import com.almefen.recognition.mvp.tool.model.InterpretModel;
import com.almefen.recognition.mvp.tool.view.InterpretView;

public class InterpretPresent implements IInterpretPresentImpl {

    InterpretView interpretView;
    InterpretModel interpretModel;

    public InterpretPresent(InterpretView interpretView) {
        this.interpretView = interpretView;
        // Each presenter builds and owns its own InterpretModel.
        interpretModel = new InterpretModel();
    }

    @Override
    public void onSuccess(TranslaterListBean translaterListBean) {

        interpretView.hideProgress();
        interpretView.newDatas(translaterListBean);

    }

    @Override
    public void onFailure(Throwable e) {

        // All three requests share this path, so the view cannot tell from this call which request
        // failed.
        interpretView.hideProgress();
        interpretView.showLoadFailMsg(e);
    }

    @Override
    public void onFileStarSuccess(BaseBean baseBean) {

        interpretView.hideProgress();
        interpretView.onFileStarSuccess(baseBean);
    }

    @Override
    public void onClearSuccess(BaseBean baseBean) {

        interpretView.hideProgress();
        interpretView.onClearSuccess(baseBean);
    }

    public void getTranslateList(String body) {

        interpretView.showProgress();
        interpretModel.getTranslateList(body,this);

    }

    public void getFileStar(String body) {

        interpretView.showProgress();
        interpretModel.getFileStar(body,this);

    }

    public void getClear(String body) {

        interpretView.showProgress();
        interpretModel.getClear(body,this);
    }
}
