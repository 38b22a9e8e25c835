/*
 * Wraps one boolean flag that is set through the constructor and can be changed later.
 */
package com.belsavan.call.bean;

/**
 * 通话记录未读
 */
public class UserRtcCallRecordsBean {
    /**
     * The field is public, so it can also be changed directly without going through setShowUnread.
     */
    public boolean showUnread;

    public UserRtcCallRecordsBean(boolean showUnread) {
        this.showUnread = showUnread;
    }

    public boolean isShowUnread() {
        return showUnread;
    }

    public void setShowUnread(boolean showUnread) {
        this.showUnread = showUnread;
    }
}
