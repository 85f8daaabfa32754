// A stand-in for com.tencent.tauth.IUiListener of the QQ open SDK, which can't be had here.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
