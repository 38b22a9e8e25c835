package com.belsavan.call.bean;

/**
 * Posted on ServiceContainer with the unread count of system messages.
 */
public class SystemUnreadCountEvent {
    private final int count;

    public SystemUnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
