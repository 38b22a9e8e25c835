/*
 * Event carrying one int count, set in the constructor and changeable afterwards through its
 * setter.
 */
package com.belsavan.call.bean;

public class FollowingMsgCountEvent {
    private int followingMsgCount;

    public FollowingMsgCountEvent(int followingMsgCount) {
        this.followingMsgCount = followingMsgCount;
    }

    public int getFollowingMsgCount() {
        return followingMsgCount;
    }

    public void setFollowingMsgCount(int followingMsgCount) {
        this.followingMsgCount = followingMsgCount;
    }
}
