package com.dravano.platform.entity;

/**
 * The server's envelope for every call: code 200 means success, msg explains any other code and
 * data carries the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
