/*
 * Bundles an int event code with a ChannelInfo so both travel as one object. The constructor sets
 * both fields, and either setter can replace its value later.
 */
package com.belsavan.call.bean;

public class RtmInvitationEvent {
    private int             eventCode;
    private ChannelInfo channelInfo;

    /**
     * Stores both arguments exactly as given, and channelInfo may be null because nothing checks
     * it.
     */
    public RtmInvitationEvent(int eventCode,ChannelInfo channelInfo) {
        this.eventCode = eventCode;
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
