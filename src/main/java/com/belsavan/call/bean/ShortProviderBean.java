/*
 * Plain mutable record of one user's face, gender, ids, nickname, region flag, source and tags. It
 * has only the implicit constructor and does not implement Serializable. Getters return exactly
 * what the setters stored; the Strings and the tag list start null, and gender starts at 0.
 */
package com.belsavan.call.bean;

import java.util.List;

/**
 * 用户
 **/
public class ShortProviderBean {
    private String face;
    private int gender;
    private String imId;
    private String nickName;
    private String regionFlag;
    /**
     * Unlike RtmMarketCallBean, source has no starting value here, so it reads null until
     * setSource is called.
     */
    private String source;
    private String userId;
    private List<LabelBean> tags;

    public String getFace() {
        return face;
    }

    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getSource() {
        return source;
    }

    public List<LabelBean> getTags() {
        return tags;
    }

    public String getUserId() {
        return userId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stores the given list reference without copying it, so later edits to that list are visible
     * through getTags.
     */
    public void setTags(List<LabelBean> tags) {
        this.tags = tags;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
