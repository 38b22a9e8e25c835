/*
 * Carries an int event code, a reason text and a channel name as one object. The constructor fills
 * all three, and the setters may replace any of them later.
 */
package com.belsavan.call.bean;

public class RtmMessageEvent {

    private int             eventCode;
    private String          reason;
    private String          channelName;

    /**
     * The arguments are stored in the order code, reason, channel name. Because both later
     * parameters are Strings, swapping them still compiles and stores the wrong values.
     */
    public RtmMessageEvent(int eventCode,String reason,String channelName) {
        this.eventCode = eventCode;
        this.reason = reason;
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getReason() {
        return reason;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
