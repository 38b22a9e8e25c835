package com.belsavan.call.bean;

/**
 * One gift of the gift list; select marks the one picked in the grid.
 */
public class GiftInfo {
    private String id;
    private String shopId;
    private String name;
    private String icon;
    private String price;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
