/*
 * Holds three strings: a provider id plus onlineState and rtmState, each with a getter and setter.
 * Both states are free text with no checks, and nothing here combines them into one online answer.
 */
package com.belsavan.call.bean;

public class ImOnlineBean {

    private String onlineState;
    private String providerId;
    private String rtmState;

    public String getOnlineState() {
        return onlineState;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getRtmState() {
        return rtmState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setRtmState(String rtmState) {
        this.rtmState = rtmState;
    }

}
