/*
 * Serializable holder for one user entry: an album image list, face and video face, ids, nickname,
 * follow and online state, registration source, tags, talk price and talk status, and a
 * curPosition index. Each field has a plain getter and setter, and nothing is validated or
 * defaulted beyond Java's null and 0.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean implements Serializable {

    /**
     * Serializing this bean also serializes album, tagList and videoFaceCover. The list objects,
     * LabelBean and whatever object videoFaceCover holds must therefore be serializable, or
     * writeObject throws NotSerializableException.
     */
    private List<String> album;
    /**
     * curPosition, followStatus and online are primitive ints and read as 0 until set. Their
     * meanings are not defined in this class.
     */
    private int curPosition;
    private String face;
    private int followStatus;
    private String imId;
    private String nickName;
    private int online;
    private String regSource;
    private List<LabelBean> tagList;
    /**
     * talkPrice is a String, not a number, so any price comparison or arithmetic must parse it
     * first.
     */
    private String talkPrice;
    private String talkStatus;
    private String userId;
    private String videoFace;
    /**
     * videoFaceCover is typed Object, unlike videoFace, which is a String, so callers must check
     * its runtime type before use.
     */
    private Object videoFaceCover;

    public List<String> getAlbum() {
        return album;
    }

    public int getCurPosition() {
        return curPosition;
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

    public int getOnline() {
        return online;
    }

    public String getRegSource() {
        return regSource;
    }

    public List<LabelBean> getTagList() {
        return tagList;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoFace() {
        return videoFace;
    }

    public Object getVideoFaceCover() {
        return videoFaceCover;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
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

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setTagList(List<LabelBean> tagList) {
        this.tagList = tagList;
    }

    public void setTalkPrice(String talkPrice) {
        this.talkPrice = talkPrice;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(Object videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
