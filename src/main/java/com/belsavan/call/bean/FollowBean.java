/*
 * Plain holder for a user relation record: face, nickname, region and region flag, plus fromUserId
 * and toUserId, each with a getter and setter and no checks.
 */
package com.belsavan.call.bean;

public class FollowBean {
    private String face;
    /**
     * The field set is identical to FansBean's, yet the classes are unrelated types, so converting
     * between them means copying each of the six fields.
     */
    private String fromUserId;
    private String nickName;
    private String region;
    private String regionFlag;
    private String toUserId;

    public String getFace() {
        return face;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
