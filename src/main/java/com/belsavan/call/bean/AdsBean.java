/*
 * Holds a list of AdsDTO entries, each a flat record of strings and ints with a getter and setter
 * per field and no logic, checks or defaults. The outer class only wraps the list. AdsDTO is a
 * static nested class, so entries can be built without an AdsBean, and DiscoverMenuBean reuses the
 * same type for its own ads list. Getters hand back the stored references and setters store what
 * they receive.
 */
package com.belsavan.call.bean;

import java.util.List;

public class AdsBean {

    /**
     * Null until setAds is called, and getAds returns it as is, so callers must handle null. A
     * list a caller changes after reading it is the same list held here.
     */
    private List<AdsDTO> ads;

    public List<AdsDTO> getAds() {
        return ads;
    }

    public void setAds(List<AdsDTO> ads) {
        this.ads = ads;
    }

    /**
     * Static, so other beans can hold AdsDTO lists without an AdsBean instance. Every field starts
     * at null or 0 and stays that way until its setter runs.
     */
    public static class AdsDTO {

        private String bizDesc;
        private String bizType;
        private String code;
        private String codePath;
        /**
         * deviceType, hideStatus and sortCode are primitive ints, so an unset value reads as 0,
         * not null, and cannot be told apart from an explicit 0.
         */
        private int deviceType;
        private int hideStatus;
        private String icon;
        private String iconActive;
        private String key;
        private String language;
        private String link;
        private String linkType;
        /**
         * normalColor and selectColor are plain strings here and are not parsed or checked.
         * CalledTabBean types the same fields as Object instead.
         */
        private String normalColor;
        private String parentCode;
        private String selectColor;
        private int sortCode;
        private String title;

        public String getBizDesc() {
            return bizDesc;
        }

        public String getBizType() {
            return bizType;
        }

        public String getCode() {
            return code;
        }

        public String getCodePath() {
            return codePath;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getHideStatus() {
            return hideStatus;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconActive() {
            return iconActive;
        }

        public String getKey() {
            return key;
        }

        public String getLanguage() {
            return language;
        }

        public String getLink() {
            return link;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getNormalColor() {
            return normalColor;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getSelectColor() {
            return selectColor;
        }

        public int getSortCode() {
            return sortCode;
        }

        public String getTitle() {
            return title;
        }

        public void setBizDesc(String bizDesc) {
            this.bizDesc = bizDesc;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCodePath(String codePath) {
            this.codePath = codePath;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setHideStatus(int hideStatus) {
            this.hideStatus = hideStatus;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconActive(String iconActive) {
            this.iconActive = iconActive;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setNormalColor(String normalColor) {
            this.normalColor = normalColor;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setSelectColor(String selectColor) {
            this.selectColor = selectColor;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
