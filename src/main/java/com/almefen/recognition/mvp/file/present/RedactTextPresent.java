package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.mvp.file.model.RedactTextModel;
import com.almefen.recognition.mvp.file.view.RedactTextView;

/**
 * Presenter wiring a RedactTextView to its own RedactTextModel. getRedactText and getReName each
 * show progress, then start the model call with this object as the listener. Every callback hides
 * progress first, then passes the BaseBean or Throwable to the view.
 */
public class RedactTextPresent implements IRedactTextImpl{

    RedactTextView redactTextView;
    RedactTextModel redactTextModel;

    public RedactTextPresent(RedactTextView redactTextView){
        this.redactTextView = redactTextView;
        redactTextModel = new RedactTextModel();
    }

    @Override
    public void RenameNext(BaseBean bean) {
        redactTextView.hideProgress();
        redactTextView.RenameNext(bean);
    }

    @Override
    public void onSuccess(BaseBean bean) {
        redactTextView.hideProgress();
        redactTextView.newDatas(bean);
    }

    @Override
    public void onFailure(Throwable throwable) {
        redactTextView.hideProgress();
        redactTextView.showLoadFailMsg(throwable);
    }

    public void getRedactText(String id){
        redactTextView.showProgress();
        redactTextModel.getRedactText(id,this);
    }

    public void getReName(String id) {
        redactTextView.showProgress();
        // Rename results come back through RenameNext rather than onSuccess, so the view can tell
        // them apart from getRedactText results.
        redactTextModel.getReName(id,this);
    }
}
