/*
 * Serializable holder for two string lists, recharge addresses and secure domains, each with a
 * getter and setter.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigCollectionBean implements Serializable {

    /**
     * 充值地址数组
     */
    private List<String> rechargeUrl;
    /***
     * 安全域名数组
     */
    private List<String> secureDomain;

    /**
     * Both getters return the stored lists directly. Unlike CopyWritingBean, they do not replace
     * null with an empty list.
     */
    public List<String> getRechargeUrl() {
        return rechargeUrl;
    }

    public List<String> getSecureDomain() {
        return secureDomain;
    }

    public void setRechargeUrl(List<String> rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public void setSecureDomain(List<String> secureDomain) {
        this.secureDomain = secureDomain;
    }
}
