package com.belsavan.call.bean;

/**
 * Posted on ServiceContainer with the unread count of all messages.
 */
public class AllMsgCountEvent {
    private final int count;

    public AllMsgCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
