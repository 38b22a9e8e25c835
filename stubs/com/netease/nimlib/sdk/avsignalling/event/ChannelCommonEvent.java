// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// a signalling channel event.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;

public class ChannelCommonEvent {
    private final SignallingEventType eventType;

    public ChannelCommonEvent(SignallingEventType eventType) {
        this.eventType = eventType;
    }

    public SignallingEventType getEventType() {
        return eventType;
    }
}
