/*
 * Holds one settings entry and maps it to a list item type through getItemType, which reads only
 * the key field. An adapter built on MultiItemEntity can then pick a layout per entry: "btn" gives
 * LOGOUT, "splitline" gives VIEW_LINE, and any other key gives FUNCTION. Every other field is
 * passive data, several of them typed as Object, so any value set there is returned as-is.
 */
package com.belsavan.call.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading earlier serialized
 * instances. getItemType implements MultiItemEntity.
 */
public class SettingNewBean implements MultiItemEntity, Serializable {

    /**
     * These are the item type values returned by getItemType, the distinct ints 0, 1 and 2. An
     * adapter keyed on them needs a layout for each value it may receive.
     */
    public static final int FUNCTION = 0;
    public static final int LOGOUT = 1;
    public static final int VIEW_LINE = 2;


    /**
     * Object-typed fields accept any value, so reading them needs a cast or type check by the
     * caller.
     */
    private Object bizDesc;
    private Object bizType;
    private String code;
    private String codePath;
    private String icon;
    private Object iconActive;
    private String id;
    private String key;
    private String link;
    private String linkType;
    private String name;
    private Object normalColor;
    private String parentCode;
    private String parentId;
    private Object selectColor;
    private String title;
    private int weight;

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

    public String getIcon() {
        return icon;
    }

    public Object getIconActive() {
        return iconActive;
    }

    public String getId() {
        return id;
    }

    /**
     * A switch on a String calls key.hashCode and equals, so key must be set before this runs; a
     * null key throws NullPointerException. Matching is exact and case-sensitive, so "BTN" or "btn
     * " falls through to FUNCTION. For example, key "splitline" returns 2 and key "logout" returns
     * 0.
     */
    @Override
    public int getItemType() {
        switch (key) {
            case "btn":
                return LOGOUT;
            case "splitline":
                return VIEW_LINE;
            default:
                return FUNCTION;

        }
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

    public String getName() {
        return name;
    }

    public Object getNormalColor() {
        return normalColor;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentId() {
        return parentId;
    }

    public Object getSelectColor() {
        return selectColor;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconActive(Object iconActive) {
        this.iconActive = iconActive;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changing the key changes what getItemType returns on its next call, because the type is
     * computed from key each time rather than stored.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalColor(Object normalColor) {
        this.normalColor = normalColor;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelectColor(Object selectColor) {
        this.selectColor = selectColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
