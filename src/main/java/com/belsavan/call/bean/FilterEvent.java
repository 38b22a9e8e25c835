/*
 * Event object that carries a page index and a list of FilterDicBean entries, plus an optional
 * single entry and a filter type that are set afterwards through setters.
 */
package com.belsavan.call.bean;

import java.util.List;

public class FilterEvent {
    /**
     * filterType starts at 0 and dicInfo at null, because the constructor sets only pageIndex and
     * dicInfoList. The list is stored by reference, so changes made to it after construction show
     * through getDicInfoList.
     */
    private int filterType = 0;
    private int pageIndex;
    private List<FilterDicBean> dicInfoList;
    private FilterDicBean dicInfo;

    public FilterEvent(int pageIndex, List<FilterDicBean> dicInfoList) {
        this.pageIndex = pageIndex;
        this.dicInfoList = dicInfoList;
    }


    public FilterDicBean getDicInfo() {
        return dicInfo;
    }

    public List<FilterDicBean> getDicInfoList() {
        return dicInfoList;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setDicInfo(FilterDicBean dicInfo) {
        this.dicInfo = dicInfo;
    }

    public void setDicInfoList(List<FilterDicBean> dicInfoList) {
        this.dicInfoList = dicInfoList;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
