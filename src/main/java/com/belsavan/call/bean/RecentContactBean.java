package com.belsavan.call.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Posted on ServiceContainer with the recent contacts the IM SDK reports.
 */
public class RecentContactBean {
    private final List<RecentContact> recentContacts;

    public RecentContactBean(List<RecentContact> recentContacts) {
        this.recentContacts = recentContacts;
    }

    public List<RecentContact> getRecentContacts() {
        return recentContacts;
    }
}
