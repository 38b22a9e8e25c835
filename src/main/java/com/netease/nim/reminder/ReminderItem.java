package com.netease.nim.reminder;

/**
 * The unread count handed to the unread-number callbacks.
 */
public class ReminderItem {
    private final int unread;

    public ReminderItem(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
