/*
 * Carries a recommended provider's summary: face image, IM id, nickname, provider id, registration
 * source, region flag, self-introduction and tag list. It is a plain mutable holder with no
 * validation or derived values. Unlike most beans in this package it does not implement
 * Serializable, so Java serialization rejects it.
 */
package com.belsavan.call.bean;

import java.util.List;

public class RecommendProviderInfo {

    private String face;
    private String imId;
    private String nickName;
    /**
     * Called providerId here, where ProviderBean and PopularBean use userId, so mapping between
     * these beans must rename the field.
     */
    private String providerId;
    private String regSource;
    private String regionFlag;
    private String selfIntroduction;
    /**
     * Null until set, and returned as stored without copying.
     */
    private List<LabelBean> tagList;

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
}
