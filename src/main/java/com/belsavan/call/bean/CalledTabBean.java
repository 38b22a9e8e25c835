/*
 * Plain holder for one tab entry: code, code path, parent code, icon pair, key, link and link
 * type, hide status, sort order and title, each with a getter and setter. Its fields mirror most
 * of AdsBean.AdsDTO but lack deviceType and language, and four of them are typed Object instead of
 * String. No logic runs here, so the values are whatever the setters were given.
 */
package com.belsavan.call.bean;

public class CalledTabBean {

    /**
     * bizDesc, bizType, normalColor and selectColor are Object, so any value type can be stored
     * and callers must check the type before use. A cast to String throws ClassCastException if
     * another type was set.
     */
    private Object bizDesc;
    private Object bizType;
    private String code;
    private String codePath;
    /**
     * hideStatus and sortCode are primitive ints and read as 0 until set, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private int hideStatus;
    private String icon;
    private String iconActive;
    private String key;
    private String link;
    private String linkType;
    private Object normalColor;
    private String parentCode;
    private Object selectColor;
    private int sortCode;
    private String title;

    public Object getBizDesc() {
        return bizDesc;
    }

    public Object getBizType() {
        return bizType;
    }

    public String getCode() {
        return code;
    }

    public String getCodePath() {
        return codePath;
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

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public Object getNormalColor() {
        return normalColor;
    }

    public String getParentCode() {
        return parentCode;
    }

    public Object getSelectColor() {
        return selectColor;
    }

    public int getSortCode() {
        return sortCode;
    }

    public String getTitle() {
        return title;
    }

    public void setBizDesc(Object bizDesc) {
        this.bizDesc = bizDesc;
    }

    public void setBizType(Object bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodePath(String codePath) {
        this.codePath = codePath;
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

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setNormalColor(Object normalColor) {
        this.normalColor = normalColor;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSelectColor(Object selectColor) {
        this.selectColor = selectColor;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
