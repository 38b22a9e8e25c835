/*
 * Plain holder for a user's public profile: face and video face, ids, nickname, registration
 * source, region flag, self introduction and a list of LabelBean tags. Each field has a getter and
 * setter with no checks, so every value is null until set.
 */
package com.belsavan.call.bean;

import java.util.List;

public class BasicUserBean {

    private String face;
    private String imId;
    private String nickName;
    private String providerId;
    private String regSource;
    private String regionFlag;
    private String selfIntroduction;
    /**
     * The tag list is stored and returned by reference. A null list is not replaced with an empty
     * one, unlike the getters in CopyWritingBean, so callers that iterate it must check for null.
     */
    private List<LabelBean> tagList;
    private String videoFace;

    public String getFace() {
        return face;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public List<LabelBean> getTagList() {
        return tagList;
    }

    public String getVideoFace() {
        return videoFace;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public void setTagList(List<LabelBean> tagList) {
        this.tagList = tagList;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

}
