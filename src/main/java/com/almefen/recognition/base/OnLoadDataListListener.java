/*
 * Model-layer callback that reports a loaded T on success or the Throwable on failure.
 */
package com.almefen.recognition.base;

/**
 * Model 层加载数据的回调
 */
public interface OnLoadDataListListener<T> {

    void onSuccess(T t);

    void onFailure(Throwable e);
}
