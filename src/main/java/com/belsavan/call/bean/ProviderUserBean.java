/*
 * Extends BasicUserBean with follow and blacklist flags, an age and a region.
 */
package com.belsavan.call.bean;

/**
 * @description ProviderUserBean.
 * 继承自基础Bean，拓展自己属性。
 */
public class ProviderUserBean extends BasicUserBean {

    /**
     * Boxed Integers, so each is null until set rather than 0, and unboxing an unset value into an
     * int throws NullPointerException.
     */
    private Integer follow;
    private Integer blacklist;
    private Integer age;
    private String region;

    public Integer getAge() {
        return age;
    }

    public Integer getBlacklist() {
        return blacklist;
    }

    public Integer getFollow() {
        return follow;
    }

    public String getRegion() {
        return region;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBlacklist(Integer blacklist) {
        this.blacklist = blacklist;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
