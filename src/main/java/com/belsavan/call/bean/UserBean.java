/*
 * Mutable record of one user's identity, language, region and several int status flags, read and
 * written through plain getters and setters with no checks. With only the implicit constructor,
 * the Strings start null and every int starts at 0.
 */
package com.belsavan.call.bean;

public class UserBean {

    private String face;
    private String imId;
    private String nickName;
    /**
     * sex, userFirstChargeStatus and vipStatus are plain ints with no constants declared here, so
     * the code that fills and reads them defines what each value means.
     */
    private int sex;
    private String language;
    private int userFirstChargeStatus;
    private int vipStatus;

    private String userId;
    /**
     * region and regionFlag are stored independently, and setting one does not update the other.
     */
    private String region;
    private String regionFlag;
    private int infoCompleteStatus;//信息是否完善
    private int translateStatus;//翻译是否开启

    public String getFace() {
        return face;
    }

    public String getImId() {
        return imId;
    }

    public int getInfoCompleteStatus(){
        return infoCompleteStatus;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion(){
        return region;
    }

    public String getRegionFlag(){
        return regionFlag;
    }

    public int getSex() {
        return sex;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public int getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setInfoCompleteStatus(int infoCompleteStatus) {
        this.infoCompleteStatus = infoCompleteStatus;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region){
        this.region = region;
    }

    public void setRegionFlag(String regionFlag){
        this.regionFlag = regionFlag;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Accepts any int; nothing here limits the value to an on/off pair.
     */
    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public void setUserFirstChargeStatus(int userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
