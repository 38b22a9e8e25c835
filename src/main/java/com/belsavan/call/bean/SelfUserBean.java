/*
 * Mutable Serializable profile record with text fields, an image list, a tag list and several int
 * status flags, all filled and read through getters and setters. The class declares no
 * constructor, so the implicit no-argument one leaves every String and List null and every int
 * flag 0. No accessor checks or converts its value, so each getter returns exactly what the
 * matching setter last stored.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

public class SelfUserBean implements Serializable {

    /**
     * blackStatus, followStatus, chatButtonStatus and priceButtonStatus are plain ints with no
     * constants declared here. The meaning of each value therefore lives in the code that sets and
     * reads them, and all of them read 0 until set.
     */
    private int blackStatus;
    private String face;
    private String imId;
    private String nickName;
    private String poster;
    private String selfIntroduction;

    /**
     * The price is held as a String, so callers must parse it before any arithmetic and handle
     * null when it was never set.
     */
    private String talkPrice;

    private String userId;
    private List<LabelBean> tagList;
    private String videoFace;
    private String videoFaceCover;
    private List<String> album;

    /**
     * userCode and regSource are text fields separate from userId, and nothing here links or
     * derives one from another.
     */
    private String userCode;
    private String regSource;

    private int followStatus;
    private int chatButtonStatus;
    private int priceButtonStatus;

    public List<String> getAlbum() {
        return album;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public int getChatButtonStatus() {
        return chatButtonStatus;
    }

    public String getFace() {
        return face;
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

    public String getPoster() {
        return poster;
    }

    public int getPriceButtonStatus() {
        return priceButtonStatus;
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

    public String getVideoFace() {
        return videoFace;
    }

    public String getVideoFaceCover() {
        return videoFaceCover;
    }

    /**
     * album and tagList keep whatever list reference is passed in, without copying it, so later
     * changes to the original list are visible through the getters.
     */
    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setChatButtonStatus(int chatButtonStatus) {
        this.chatButtonStatus = chatButtonStatus;
    }

    public void setFace(String face) {
        this.face = face;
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

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPriceButtonStatus(int priceButtonStatus) {
        this.priceButtonStatus = priceButtonStatus;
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

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
