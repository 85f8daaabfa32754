/*
 * View contract for a file list that declares its own progress, data and error callbacks instead
 * of extending BaseView. It adds one result callback each for the top, rename and delete actions.
 */
package com.almefen.recognition.mvp.file.view;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;

public interface FileLibraryView  {
    void showProgress();

    void hideProgress();

    void newDatas(FileBean bean);

    void showLoadFailMsg(Throwable e);

    void TopNext(BaseBean bean);

    void RenameNext(BaseBean bean);

    void DeleteNext(BaseBean bean);
}
