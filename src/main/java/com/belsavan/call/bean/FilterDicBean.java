/*
 * Extends DictionaryBean with a selected flag and an item type, so an entry can serve as a
 * MultiItemEntity row whose type getItemType reports.
 */
package com.belsavan.call.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FilterDicBean extends DictionaryBean implements MultiItemEntity {
    private boolean check;//是否选中
    /**
     * Defaults to 0, which matches none of VIEW_LINE (1), VIEW_LANGUAGE (2) or VIEW_REGION (3). A
     * bean built with the no-arg constructor therefore has no listed type until setItemType is
     * called.
     */
    private int itemType = 0;

    public static final int VIEW_LINE = 0x01;
    public static final int VIEW_LANGUAGE = 0x02;
    public static final int VIEW_REGION = 0x03;

    public FilterDicBean(){

    }

    public FilterDicBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
