/*
 * Holds a VIP status code and an expiry time string with plain getters and setters; neither value
 * is checked or converted here.
 */
package com.belsavan.call.bean;

public class VipBean {

    private String vipExpireTime;
    private int vipStatus;

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
