// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// a session as the conversation list shows it: its latest message and how many are unread.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage recent;
    private int unreadCount;
    private Map<String, Object> extension;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getRecentMessageId() {
        return recent.getUuid();
    }

    public MsgTypeEnum getMsgType() {
        return recent.getMsgType();
    }

    public String getContent() {
        return recent.getContent();
    }

    public MsgAttachment getAttachment() {
        return recent.getAttachment();
    }

    public long getTime() {
        return recent.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    /** Makes message the session's latest; an unread one adds to the count. */
    public void setRecentMessage(IMMessage message, boolean unread) {
        recent = message;
        if (unread) {
            unreadCount++;
        }
    }

    /** Returns whether anything was unread. */
    public boolean clearUnread() {
        boolean had = unreadCount > 0;
        unreadCount = 0;
        return had;
    }
}
