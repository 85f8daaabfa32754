package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.mvp.file.model.FileLibraryModel;
import com.almefen.recognition.mvp.file.view.FileLibraryView;

/**
 * Presenter for a FileLibraryView that owns a FileLibraryModel and routes the library fetch and
 * the delete, rename and top actions through it. Each get method shows progress, then starts the
 * model call with this object as the listener. Each callback hands its result to the view's
 * matching method and then hides progress. Errors from all four requests arrive at the single
 * onFailure, which shows the message in the view.
 */
public class FileLibraryPresent implements IFileLibraryPresentImpl {

    FileLibraryView fileLibraryView;
    FileLibraryModel fileLibraryModel;

    public FileLibraryPresent(FileLibraryView fileLibraryView){
        this.fileLibraryView = fileLibraryView;
        fileLibraryModel = new FileLibraryModel();
    }
    @Override
    public void onSuccess(FileBean fileBean) {
        // Data reaches the view before progress is hidden, whereas FileDetailsPresent hides
        // progress first.
        fileLibraryView.newDatas(fileBean);
        fileLibraryView.hideProgress();
    }

    @Override
    public void onFailure(Throwable throwable) {
        fileLibraryView.showLoadFailMsg(throwable);
        fileLibraryView.hideProgress();
    }

    @Override
    public void DeleteNext(BaseBean fileBean) {
        fileLibraryView.DeleteNext(fileBean);
        fileLibraryView.hideProgress();
    }

    @Override
    public void RenameNext(BaseBean fileBean) {
        fileLibraryView.RenameNext(fileBean);
        fileLibraryView.hideProgress();
    }

    @Override
    public void TopNext(BaseBean fileBean) {
        fileLibraryView.TopNext(fileBean);
        fileLibraryView.hideProgress();
    }

    public void getDelete(String id){
        fileLibraryView.showProgress();
        fileLibraryModel.getDelete(id,this);
    }

    public void getReName(String id){
        fileLibraryView.showProgress();
        fileLibraryModel.getReName(id,this);
    }

    public void getFileTop(String id){
        fileLibraryView.showProgress();
        fileLibraryModel.getFileTop(id,this);
    }

    /**
     * The id is passed straight through with no checks, so an empty or null id reaches HttpData as
     * given.
     */
    public void getFileLibrary(String id){
        fileLibraryView.showProgress();
        fileLibraryModel.getFileLibrary(id,this);
    }
}
