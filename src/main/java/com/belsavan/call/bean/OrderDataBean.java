/*
 * Holds an order countdown notice as plain serializable fields: three long values (countdown,
 * reduceCardTime and tipsTime) and two strings (status and msg). No method converts units or
 * compares the times; each getter returns what its setter stored, and unset longs read as 0.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * @description 订单倒计时须知
 */

public class OrderDataBean implements Serializable {

    private long countdown;
    private String msg;
    private long reduceCardTime;
    /**
     * A free string; nothing here checks it against a fixed set of values.
     */
    private String status;
    private long tipsTime;

    public long getCountdown() {
        return countdown;
    }

    public String getMsg() {
        return msg;
    }

    public long getReduceCardTime() {
        return reduceCardTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTipsTime() {
        return tipsTime;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReduceCardTime(long reduceCardTime) {
        this.reduceCardTime = reduceCardTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }
}
