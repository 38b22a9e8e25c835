/*
 * Records the follow and blacklist codes toward one target user, named by toUserId, as plain
 * fields without validation; both ints read 0 until set.
 */
package com.belsavan.call.bean;

public class RelationBean {

    private int follow;
    private int blacklist;
    private String toUserId;

    public int getBlacklist() {
        return blacklist;
    }

    public int getFollow() {
        return follow;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
