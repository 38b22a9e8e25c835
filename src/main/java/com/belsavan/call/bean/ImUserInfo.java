/*
 * Holds one user's profile: string ids, nickname, face and source, int codes for gender, first
 * charge, follow and black status, and a list of LabelBean tags. Each member is a private field
 * with a plain getter and setter; nothing is computed or checked, so any int, negatives included,
 * is stored as given. It implements Serializable, so an instance and its field values can go
 * through Java serialization together.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

public class ImUserInfo implements Serializable {

    /**
     * userId : string
     * imId : string
     * nickName : string
     * face : string
     * source : string
     * gender : 0
     * userFirstChargeStatus : 0
     * followStatus : 0
     * blackStatus : 0
     * tags : [{"text":"英国"}]
     */

    private String userId;
    private String imId;
    private String nickName;
    private String face;
    private String source;  //用户来源
    /**
     * Like the other int fields, gender reads 0 until setGender runs, so 0 cannot be told apart
     * from never set.
     */
    private int gender;
    private int userFirstChargeStatus;//首充状态
    private int followStatus; // 我关注TA的状态
    private int blackStatus; // 我拉黑TA的状态
    /**
     * Null until setTags is called. getTags returns this same reference, so a caller's edits to
     * the list show here too; LabelBean.getTags can turn this list into region and flag entries.
     */
    private List<LabelBean> tags;

    public int getBlackStatus() {
        return blackStatus;
    }

    public String getFace() {
        return face;
    }

    public int getFollowStatus() {
        return followStatus;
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

    public String getSource() {
        return source;
    }

    public List<LabelBean> getTags() {
        return tags;
    }

    public int getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(List<LabelBean> tags) {
        this.tags = tags;
    }

    public void setUserFirstChargeStatus(int userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    
}
