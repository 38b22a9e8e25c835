/*
 * Holds one menu entry as plain fields, each read and written through a matching getter and
 * setter, and reports an item type so a multi-item list adapter can pick a layout for each entry.
 * No method reads, combines or checks another field, so every getter returns exactly what its
 * setter last stored. Unset fields keep Java defaults: null strings, 0 ints and false. The two
 * constants name the item types, but nothing here applies them, so callers must call setItemType
 * before the entry reaches a multi-item adapter.
 */
package com.belsavan.call.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MenuBean implements MultiItemEntity {

    /**
     * Value getItemType returns for a VIP entry; no code in this class assigns it on its own.
     */
    public static final int ITEM_VIP = 1;
    public static final int ITEM_NORMAL = 2;
    /**
     * Starts at 0, which matches neither constant, so an entry whose type is never set reports 0.
     */
    private int itemType = 0;//1 代表vip, 2代表普通红点

    private int vipStatus; //默认是0
    /**
     * msgCount, followingMsgUnreadCount and allMsgUnreadCount are separate counters; no method
     * here derives one count from the others or sums them.
     */
    private int msgCount;
    private String icon;
    private String title;
    private String bizType;
    private String iconActive;
    private String bizDesc;
    private int followingMsgUnreadCount;
    /**
     * Read through isSelect() and written through setSelect(boolean), so JavaBeans tools see the
     * property as select while the field keeps the name isSelect.
     */
    private boolean isSelect;
    private String code;
    private String codePath;
    private String key;
    private String link;
    private String linkType;
    private String parentCode;
    private int sortCode;
    /**
     * Both colours are kept as raw strings and never parsed here, so a malformed colour only fails
     * where a caller parses it.
     */
    private String normalColor;
    private String selectColor;
    private int hideStatus;
    /**
     * Kept as a string; nothing in this class compares it with the current time.
     */
    private String expireTime;

    private int allMsgUnreadCount;

    public int getAllMsgUnreadCount() {
        return allMsgUnreadCount;
    }

    public void setAllMsgUnreadCount(int allMsgUnreadCount) {
        this.allMsgUnreadCount = allMsgUnreadCount;
    }

    public String getBizDesc() {
        return bizDesc;
    }

    public void setBizDesc(String bizDesc) {
        this.bizDesc = bizDesc;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodePath() {
        return codePath;
    }

    public void setCodePath(String codePath) {
        this.codePath = codePath;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getFollowingMsgUnreadCount() {
        return followingMsgUnreadCount;
    }

    public void setFollowingMsgUnreadCount(int followingMsgUnreadCount) {
        this.followingMsgUnreadCount = followingMsgUnreadCount;
    }

    public int getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(int hideStatus) {
        this.hideStatus = hideStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconActive() {
        return iconActive;
    }

    public void setIconActive(String iconActive) {
        this.iconActive = iconActive;
    }

    /**
     * Overrides the MultiItemEntity method. Any int set earlier passes through unchecked, including 0 or
     * values outside the two constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The parameter is named viewType, but it is stored in itemType, the value getItemType
     * returns.
     */
    public void setItemType(int viewType) {
        this.itemType = viewType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public int getSortCode() {
        return sortCode;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
