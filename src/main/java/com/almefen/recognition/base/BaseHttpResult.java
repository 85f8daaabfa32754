/*
 * Read-only generic reply envelope with a status code, a message and a payload of type T under
 * attr; toString prints all three.
 */
package com.almefen.recognition.base;

/**
 * 服务器返回的统一外壳：{"code":200,"msg":"...","attr":{...}}
 */
public class BaseHttpResult<T> {

    private int code;
    private String msg;
    private T attr;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getAttr() {
        return attr;
    }

    @Override
    public String toString() {
        return "BaseHttpResult{code=" + code + ", msg='" + msg + "', attr=" + attr + "}";
    }
}
