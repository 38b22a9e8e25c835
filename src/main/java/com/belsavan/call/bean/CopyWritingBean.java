/*
 * Holds groups of text lines keyed by call situation, each group a list of strings with its own
 * getter and setter. Every getter except getAnchorHangUp creates and stores an empty ArrayList the
 * first time it finds its field null, so callers get a non-null list and later reads return that
 * same list. Setters store the given list as is, including null, which the next getter call for
 * that group replaces with a fresh empty list. No line is picked or formatted here.
 */
package com.belsavan.call.bean;

import java.util.ArrayList;
import java.util.List;

public class CopyWritingBean {

    /**
     * 通话匹配
     */
    private List<String> callRecommend;

    /**
     * 通话未匹配
     */
    private List<String> callUnRecommend;

    /****
     * 被邀忙线中
     */
    private List<String> inviteBusy;
    /***
     * 被邀请离线中
     */
    private List<String> inviteOffline;
    /***
     * 被邀请拒绝
     */
    private List<String> inviteReject;
    /***
     * 被邀请超时
     */
    private List<String> inviteTimeout;
    /****
     * 被邀请15s等待时
     */
    private List<String> inviteWait15s;
    /**
     * 被邀请超过15s等待
     */
    private List<String> inviteWait15sAfter;
    /***
     * 加入失败
     */
    private List<String> joinFail;
    /***
     * 加入超时
     */
    private List<String> joinTimeout;
    /***
     * 加入等待
     */
    private List<String> joinWaiting;
    /*
     * 通话中(用户侧）
     */
    private List<String> userHangUp;
    /*
     * 通话中（主播侧）
     */
    private List<String> anchorHangUp;


    /*
     * 对方挂断
     */
    public List<String> getAnchorHangUp() {
        // Unlike every other getter in this class, this one returns the field as is, so it yields
        // null until setAnchorHangUp stores a list.
        return anchorHangUp;
    }

    public List<String> getCallRecommend() {
        // The new list is stored in the field, so lines a caller adds to the returned list stay in
        // the bean. For example, on a fresh bean getCallRecommend().add("a") makes a later
        // getCallRecommend() return [a].
        if (callRecommend == null) callRecommend = new ArrayList<>();
        return callRecommend;
    }

    public List<String> getCallUnRecommend() {
        if (callUnRecommend == null) callUnRecommend = new ArrayList<>();
        return callUnRecommend;
    }

    public List<String> getInviteBusy() {
        if (inviteBusy == null) inviteBusy = new ArrayList<>();
        return inviteBusy;
    }

    public List<String> getInviteOffline() {
        if (inviteOffline == null) inviteOffline = new ArrayList<>();
        return inviteOffline;
    }

    public List<String> getInviteReject() {
        if (inviteReject == null) inviteReject = new ArrayList<>();
        return inviteReject;
    }

    public List<String> getInviteTimeout() {
        if (inviteTimeout == null) inviteTimeout = new ArrayList<>();
        return inviteTimeout;
    }

    public List<String> getInviteWait15s() {
        if (inviteWait15s == null) inviteWait15s = new ArrayList<>();
        return inviteWait15s;
    }

    public List<String> getInviteWait15sAfter() {
        if (inviteWait15sAfter == null) inviteWait15sAfter = new ArrayList<>();
        return inviteWait15sAfter;
    }

    public List<String> getJoinFail() {
        if (joinFail == null) joinFail = new ArrayList<>();
        return joinFail;
    }

    public List<String> getJoinTimeout() {
        if (joinTimeout == null) joinTimeout = new ArrayList<>();
        return joinTimeout;
    }

    public List<String> getJoinWaiting() {
        if (joinWaiting == null) joinWaiting = new ArrayList<>();
        return joinWaiting;
    }

    public List<String> getUserHangUp() {
        if (userHangUp == null) userHangUp = new ArrayList<>();
        return userHangUp;
    }

    /**
     * Null is accepted here. Because getAnchorHangUp has no null fallback, it then returns null
     * again.
     */
    public void setAnchorHangUp(List<String> anchorHangUp) {
        this.anchorHangUp = anchorHangUp;
    }

    /**
     * Setting null clears the group. The next getCallRecommend call replaces it with a new empty
     * list, so the null is never seen through the getter.
     */
    public void setCallRecommend(List<String> callRecommend) {
        this.callRecommend = callRecommend;
    }

    public void setCallUnRecommend(List<String> callUnRecommend) {
        this.callUnRecommend = callUnRecommend;
    }

    public void setInviteBusy(List<String> inviteBusy) {
        this.inviteBusy = inviteBusy;
    }

    public void setInviteOffline(List<String> inviteOffline) {
        this.inviteOffline = inviteOffline;
    }

    public void setInviteReject(List<String> inviteReject) {
        this.inviteReject = inviteReject;
    }

    public void setInviteTimeout(List<String> inviteTimeout) {
        this.inviteTimeout = inviteTimeout;
    }

    public void setInviteWait15s(List<String> inviteWait15s) {
        this.inviteWait15s = inviteWait15s;
    }

    public void setInviteWait15sAfter(List<String> inviteWait15sAfter) {
        this.inviteWait15sAfter = inviteWait15sAfter;
    }

    public void setJoinFail(List<String> joinFail) {
        this.joinFail = joinFail;
    }

    public void setJoinTimeout(List<String> joinTimeout) {
        this.joinTimeout = joinTimeout;
    }

    public void setJoinWaiting(List<String> joinWaiting) {
        this.joinWaiting = joinWaiting;
    }

    public void setUserHangUp(List<String> userHangUp) {
        this.userHangUp = userHangUp;
    }
}
