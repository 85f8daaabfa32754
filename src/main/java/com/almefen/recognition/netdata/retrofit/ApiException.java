/*
 * Carries a failed server result, keeping its message as the exception message and its numeric
 * code readable through getCode.
 */
package com.almefen.recognition.netdata.retrofit;

import com.almefen.recognition.base.BaseHttpResult;

/**
 * 服务器返回 code 不是 200 时抛出的异常
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(BaseHttpResult<?> result) {
        super(result.getMsg());
        this.code = result.getCode();
    }

    public int getCode() {
        return code;
    }
}
