/*
 * Carries the ids, RTC channel name, token and uid of one call as plain fields with accessors;
 * because it is Serializable and has only String and int fields, it can travel whole as an intent
 * extra.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * A call channel as the server hands it out; also passed as an intent extra and sent, as JSON, in the RTM invitation.
 */
public class ChannelInfo implements Serializable {
    private String id;
    private String type;
    /**
     * orderId has a getter but no setter, so this class's methods can only read it.
     */
    private String orderId;
    private String orderType;
    /**
     * fromUserId and toUserId are independent strings; nothing here checks that they are set or
     * that they differ.
     */
    private String fromUserId;
    private String toUserId;
    private String rtcChannelName;
    private String rtcToken;
    private String pageSource;
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which stay null.
     */
    private int rtcUid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public int getRtcUid() {
        return rtcUid;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
    }
}
