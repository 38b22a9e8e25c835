/*
 * Describes one pop-up entry: its id, code, name, page code, rule id, jump link, extra text and
 * two int codes. The fields are public and also have getters and setters, so direct access and the
 * accessors read and write the same storage. Nothing is validated or derived.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * PopsBean.
 */
public class PopsBean implements Serializable {

    /**
     * An int here, while MenuBean keeps bizType as a String, so moving the value between the two
     * needs a conversion.
     */
    public int bizType;
    public String code;
    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    public String ext;
    public String id;
    public String jumpLink;
    public String name;
    public String pageCode;
    public String ruleId;
    public int type;

    public int getBizType() {
        return bizType;
    }

    public String getCode() {
        return code;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getName() {
        return name;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getType() {
        return type;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
