/*
 * Holds one user summary: online as an int, and talk price, user id, face, nickname and region
 * flag as Strings. Every member is a plain get/set pair with nothing derived.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class LikeBean implements Serializable {

    /**
     * online : 0
     * talkPrice : ￥/min
     * userId : string
     * face : string
     * nickName : string
     * regionFlag : string
     */

    private int online;
    /**
     * Kept as text, since the sample shows a currency sign with a per-minute unit; nothing here
     * turns it into a number.
     */
    private String talkPrice;
    private String userId;
    private String face;
    private String nickName;
    /**
     * A single String, unlike the region and flag pair that LabelBean.getTags builds.
     */
    private String regionFlag;

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setTalkPrice(String talkPrice) {
        this.talkPrice = talkPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
