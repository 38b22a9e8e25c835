package com.netease.nim.entity;

/**
 * A gift sent in a chat (custom attachment type 1).
 */
public class GiftModel {
    private String desc;
    private String id;
    private String shopId;
    private String svgaUrl;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }
}
