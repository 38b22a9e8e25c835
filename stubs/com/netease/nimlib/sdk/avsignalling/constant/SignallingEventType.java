// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// the kinds of signalling channel events.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum SignallingEventType {
    INVITE, CANCEL_INVITE, ACCEPT, REJECT, JOIN, LEAVE, CLOSE, CONTROL
}
