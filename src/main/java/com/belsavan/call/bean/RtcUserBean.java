/*
 * Holds a user's data for a real-time communication session: the RTC token and numeric uid, the IM
 * and user ids, and profile fields such as face, gender, nickname, source and tags. It is
 * serializable and does no validation or derivation, so each getter returns what its setter
 * stored.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description RtcUserBean. RTC 用户.
 */

public class RtcUserBean implements Serializable {

    private String face;
    private int gender;
    private String imId;
    private String nickName;
    /**
     * Only stored; this class neither checks nor renews the token.
     */
    private String rtcToken;
    /**
     * An int that reads 0 until set, while userId and imId are strings; no conversion links these
     * ids.
     */
    private int rtcUid;
    private String source;
    /**
     * Null until set, and returned as stored without copying.
     */
    private List<LabelBean> tags;
    private String userId;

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

    public String getRtcToken() {
        return rtcToken;
    }

    public int getRtcUid() {
        return rtcUid;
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

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(List<LabelBean> tags) {
        this.tags = tags;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
