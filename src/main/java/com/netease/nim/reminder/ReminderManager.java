package com.netease.nim.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens the total of unread chat messages when it changes.
 */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateContactUnreadNum(int unread) {
        ReminderItem item = new ReminderItem(unread);
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(item);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }
}
