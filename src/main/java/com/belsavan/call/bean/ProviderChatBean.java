/*
 * Holds another user's profile as plain fields: age and birthday, gender, location (country,
 * region and city, with codes and a region flag), two languages, names, ids, source, an
 * online-state string and an album of ProviderAlbumBean records. Everything is stored as given,
 * with plain getters and setters and no derived or validated values. It implements Serializable,
 * and ProviderAlbumBean does too, so the album list is serialized along with it.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对方公共信息实体类.
 */

public class ProviderChatBean implements Serializable {

    /**
     * Kept apart from birthday; nothing recomputes age, so the two can disagree if only one is
     * updated.
     */
    private int age;
    private String birthday;
    private String city;
    private String country;
    private String face;
    /**
     * An int code with no constants here; it reads 0 when unset.
     */
    private int gender;
    private String imId;
    private String userId;
    private String language;
    private String secondLanguage;
    private String nickName;
    private String region;
    /**
     * region, regionCode and regionFlag are set separately; no lookup from code to name happens in
     * this class.
     */
    private String regionCode;
    private String regionFlag;
    private String source;
    private String cityCode;
    /**
     * A String here, while ProviderBean keeps online as an int, so comparing the two needs a
     * conversion.
     */
    private String onlineState;
    /**
     * Null until set, and returned as stored without copying.
     */
    private List<ProviderAlbumBean> album;

    public int getAge() {
        return age;
    }

    public List<ProviderAlbumBean> getAlbum() {
        return album;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getFace() {
        return face;
    }

    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getSecondLanguage() {
        return secondLanguage;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbum(List<ProviderAlbumBean> album) {
        this.album = album;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
