/*
 * Represents one entry in a recommendation list that mixes featured user cards with ad cards, and
 * reports its kind through getItemType so a multi-item list adapter can pick a layout. The kind
 * lives in the public field type, which starts at LABEL_NORMAL, so an entry is an ad only after a
 * caller sets LABEL_ADS. userAds holds the AdsBean and may be null, so readers must check it
 * before use. The rest is plain profile data with matching accessors and no derived values.
 */
package com.belsavan.call.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 首页推荐控件，精选列表信息,以及推荐广告
 * PopularBean.
 * 展示 2种类型，实现 MultiItemEntity.
 */
public class PopularBean implements MultiItemEntity, Serializable {

    //type = 1 表示普通的 精选美女, type = 2 表示推荐广告.
    public static final int LABEL_NORMAL = 1;
    public static final int LABEL_ADS = 2;

    /**
     * Both lists stay null until set, and their getters return the stored list itself without
     * copying, so a caller's changes show up in this bean.
     */
    private List<FaceBean> faceList;
    private List<LabelBean> tagList;

    private String face;
    private String videoFace;
    private String nickName;
    private String imId;
    private String userId;
    /**
     * Declared as Object, unlike the String videoFace, so callers must check or cast its runtime
     * type before use.
     */
    private Object videoFaceCover;
    private String regSource;
    private String talkStatus;
    private AdsBean userAds; //会存在 null
    /**
     * Kept as a string; this class never parses it as a number.
     */
    private String talkPrice;
    private int followStatus;
    private int online;

    /**
     * Public, and also reached through getType, setType and getItemType; all three read or write
     * this same field.
     */
    public int type = LABEL_NORMAL;

    public String getFace() {
        return face;
    }

    public List<FaceBean> getFaceList() {
        return faceList;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImId() {
        return imId;
    }

    /**
     * Overrides the MultiItemEntity method. The value is returned unchanged, so a type outside
     * LABEL_NORMAL and LABEL_ADS passes through.
     */
    @Override
    public int getItemType() {
        return type;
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

    public int getType() {
        return type;
    }

    public AdsBean getUserAds() {
        return userAds;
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

    public void setFace(String face) {
        this.face = face;
    }

    public void setFaceList(List<FaceBean> faceList) {
        this.faceList = faceList;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAds(AdsBean userAds) {
        this.userAds = userAds;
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
