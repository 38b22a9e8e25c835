/*
 * Pairs a list of AdsBean.AdsDTO entries with a list of MenuBean tabs, each exposed through a
 * plain getter and setter.
 */
package com.belsavan.call.bean;

import java.util.List;

/**
 * 发现 首页数据源
 */
public class DiscoverMenuBean {

    private List<AdsBean.AdsDTO> ads;
    private List<MenuBean> tabs;

    public List<AdsBean.AdsDTO> getAds() {
        return ads;
    }

    public List<MenuBean> getTabs() {
        return tabs;
    }

    public void setAds(List<AdsBean.AdsDTO> ads) {
        this.ads = ads;
    }

    public void setTabs(List<MenuBean> tabs) {
        this.tabs = tabs;
    }
}
