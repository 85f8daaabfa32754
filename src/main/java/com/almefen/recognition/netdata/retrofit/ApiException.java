package com.almefen.recognition.netdata.retrofit;

import com.almefen.recognition.base.BaseHttpResult;

/**
 * 服务器返回 code 不是 200 时抛出的异常
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String msg;

    public ApiException(BaseHttpResult<?> result) {
        super(result.getMsg());
        this.code = result.getCode();
        this.msg = result.getMsg();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
