package com.belsavan.call.bean;

/**
 * The payload of the RTM notice that closes a channel.
 */
public class CloseNotificationBean {
    private String reason;
    private String channelName;

    public String getReason() {
        return reason;
    }

    public String getChannelName() {
        return channelName;
    }
}
