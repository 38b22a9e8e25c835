package com.netease.nim.badger;

/**
 * The unread count for the launcher icon's badge. Launchers here show none, so the count is only
 * kept.
 */
public class Badger {
    public static int count;

    public static void updateBadgerCount(int unreadCount) {
        count = Math.max(0, unreadCount);
    }
}
