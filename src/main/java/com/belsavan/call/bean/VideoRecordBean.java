/*
 * Mutable Serializable record of one entry: its own ids and order details, a long duration, status
 * texts, and a group of fields prefixed with provider. All values pass through plain getters and
 * setters with no checks. After the no-argument constructor, the Strings are null and duration is
 * 0.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class VideoRecordBean implements Serializable {

    private String appId;
    /**
     * duration is the only numeric field, and nothing here fixes its unit, so code that formats it
     * must agree with whoever sets it.
     */
    private long duration;
    private String id;
    /**
     * onlineStatus and status are Strings rather than ints or enums. Comparisons must therefore
     * use equals, and a misspelt value is stored without error.
     */
    private String onlineStatus;
    /**
     * orderTime is a String, so it must be parsed before any date arithmetic.
     */
    private String orderTime;
    private String productId;
    /**
     * The provider-prefixed fields mirror the top-level appId and productId pair. appId and
     * providerAppId, or productId and providerProductId, are separate values that can differ.
     */
    private String providerAppId;
    private String providerCode;
    private String providerFace;
    private String providerId;
    private String providerImId;
    private String providerNickName;
    private String providerProductId;
    private String providerSource;
    private String status;
    /**
     * statusDesc is stored independently of status, and setting one never updates the other.
     */
    private String statusDesc;
    private String type;


    public VideoRecordBean() {
    }

    public String getAppId() {
        return appId;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getProviderAppId() {
        return providerAppId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderFace() {
        return providerFace;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderImId() {
        return providerImId;
    }

    public String getProviderNickName() {
        return providerNickName;
    }

    public String getProviderProductId() {
        return providerProductId;
    }

    public String getProviderSource() {
        return providerSource;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderAppId(String providerAppId) {
        this.providerAppId = providerAppId;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setProviderFace(String providerFace) {
        this.providerFace = providerFace;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderImId(String providerImId) {
        this.providerImId = providerImId;
    }

    public void setProviderNickName(String providerNickName) {
        this.providerNickName = providerNickName;
    }

    public void setProviderProductId(String providerProductId) {
        this.providerProductId = providerProductId;
    }

    public void setProviderSource(String providerSource) {
        this.providerSource = providerSource;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
