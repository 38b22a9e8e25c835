/*
 * Mutable record of a user's face, follower counts, language, nickname, tags, balance and a nested
 * VipBean, read and written only through plain getters and setters. The ints start at 0 and every
 * reference, including vipInfo, starts null, so callers must handle a missing VipBean.
 */
package com.belsavan.call.bean;

import java.util.List;

/**
 * 用户中心，个人信息
 */
public class UserCenterBean {
    private String face;
    /**
     * followers, following and matchCard are ints with no range check, so a negative value set by
     * a caller is kept as given.
     */
    private int followers;
    private int following;
    private String language;
    private int matchCard;
    private String nickName;
    private List<LabelBean> tagList;
    /**
     * Here the balance is a String, whereas UserBalanceBean keeps it as a double, so moving a
     * value between the two needs parsing or formatting.
     */
    private String userBalance;
    private String userId;
    private VipBean vipInfo;


    public String getFace() {
        return face;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public String getLanguage() {
        return language;
    }

    public int getMatchCard() {
        return matchCard;
    }

    public String getNickName() {
        return nickName;
    }

    public List<LabelBean> getTagList() {
        return tagList;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public String getUserId() {
        return userId;
    }

    public VipBean getVipInfo() {
        return vipInfo;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMatchCard(int matchCard) {
        this.matchCard = matchCard;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTagList(List<LabelBean> tagList) {
        this.tagList = tagList;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipInfo(VipBean vipInfo) {
        this.vipInfo = vipInfo;
    }
}
