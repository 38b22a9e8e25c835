/*
 * Holds the result of a login: expiry, three token strings, user id and type, login way, status
 * code, mobile, IM id and a third-party name and avatar. Its fields are public as well as having
 * getters and setters, so code can change them directly without going through any setter. It does
 * not implement Serializable, unlike ImUserInfo or InitBean.
 */
package com.belsavan.call.bean;

public class LoginBean {
    /**
     * A long, so it holds values past the int range; nothing in this class compares it with the
     * current time.
     */
    public long expireTime;
    public String token;
    public String userId;
    public String introductionPage;
    /**
     * statusCode, loginWay and userType are ints that read 0 when never set.
     */
    public int statusCode;
    public int loginWay;
    public String mobile;
    public String imId;
    public String imToken;
    /**
     * The underscored names carry into the accessors, getThird_name and getThird_avatar_url, and
     * both fields start as null.
     */
    public String third_name;
    public String third_avatar_url;
    /**
     * token, imToken and rtmToken are kept apart; none is derived from another here.
     */
    public String rtmToken;
    public int userType;

    public long getExpireTime() {
        return expireTime;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public String getIntroductionPage() {
        return introductionPage;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getThird_avatar_url() {
        return third_avatar_url;
    }

    public String getThird_name() {
        return third_name;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setIntroductionPage(String introductionPage) {
        this.introductionPage = introductionPage;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setThird_avatar_url(String third_avatar_url) {
        this.third_avatar_url = third_avatar_url;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
