package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;

/**
 * Callback contract that FileLibraryModel uses to report results. It has onSuccess for the library
 * fetch, one BaseBean callback per file action, and one onFailure shared by all requests.
 */
public interface IFileLibraryPresentImpl{
    /**
     * 获取用户文件库信息
     */
    void onSuccess(FileBean bean);

    void onFailure(Throwable throwable);

    /**
     * 删除文件
     */

    void DeleteNext(BaseBean bean);

    /**
     * 重命名
     */
    void RenameNext(BaseBean bean);

    /**
     * 置顶
     */
    void TopNext(BaseBean bean);


}
