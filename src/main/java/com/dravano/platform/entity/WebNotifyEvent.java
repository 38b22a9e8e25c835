/*
 * Pairs a notifyId string with a payload of any type T; both start null until their setters run.
 */
package com.dravano.platform.entity;

public class WebNotifyEvent<T> {
    private T data;
    private String notifyId;

    public T getData() {
        return data;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }
}
