/*
 * Plain holder for an answered call: a status code, a channel name, type and token, and two user
 * ids, with a getter and setter per field and no logic.
 */
package com.belsavan.call.bean;

public class AnswerCallBean {
    private int callStatus;
    private String rtcChannelName;
    private String rtcChannelType;
    private String rtcToken;
    /**
     * rtcUid is an int while signalUid is a long, so the two ids have different ranges. Both read
     * as 0 until set, as does callStatus.
     */
    private int rtcUid;
    private long signalUid;

    public int getCallStatus() {
        return callStatus;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public String getRtcChannelType() {
        return rtcChannelType;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public int getRtcUid() {
        return rtcUid;
    }

    public long getSignalUid() {
        return signalUid;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public void setRtcChannelType(String rtcChannelType) {
        this.rtcChannelType = rtcChannelType;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
    }

    public void setSignalUid(long signalUid) {
        this.signalUid = signalUid;
    }
}
