/*
 * Holds another user's public profile as a serializable set of fields: names and ids, a
 * self-introduction, a media list, block and follow status codes, an online flag, a talk price and
 * two tag lists. Each getter returns the stored value or list itself without copying, so changing
 * a returned list changes this bean. No method derives one field from another or checks the int
 * codes.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对方公共信息实体类.
 */

public class ProviderBean implements Serializable {

    private String nickName;
    private String imId;
    private String userId;
    private String regSource;
    private String selfIntroduction;
    /**
     * Items are ProviderMediaInfo objects, which also hold mutable play state and a selection
     * flag; changing those through this list changes the shared objects.
     */
    private List<ProviderMediaInfo> providerAlbumList;
    /**
     * Status codes with no constants defined here; both read 0 when unset.
     */
    private int blackStatus;
    private int followStatus;
    private String userCode;
    private int online;
    /**
     * Kept as a string; this class does no numeric parsing or formatting of the price.
     */
    private String talkPrice;
    /**
     * tagList and operationTagList are separate lists that are never merged here; either is null
     * if never set.
     */
    private List<LabelBean> tagList;
    private List<LabelBean> operationTagList;

    public int getBlackStatus() {
        return blackStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public List<LabelBean> getOperationTagList() {
        return operationTagList;
    }

    public List<ProviderMediaInfo> getProviderAlbumList() {
        return providerAlbumList;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public List<LabelBean> getTagList() {
        return tagList;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOperationTagList(List<LabelBean> operationTagList) {
        this.operationTagList = operationTagList;
    }

    public void setProviderAlbumList(List<ProviderMediaInfo> providerAlbumList) {
        this.providerAlbumList = providerAlbumList;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public void setTagList(List<LabelBean> tagList) {
        this.tagList = tagList;
    }

    public void setTalkPrice(String talkPrice) {
        this.talkPrice = talkPrice;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
