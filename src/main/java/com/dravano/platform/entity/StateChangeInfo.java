/*
 * Carries one state change for a tab: a state code, a params string, the tab index and a page
 * code, each readable and writable.
 */
package com.dravano.platform.entity;

public class StateChangeInfo {
    private int stateCode;
    private String params;
    private int tabIndex;
    private String pageCode;

    /**
     * Only the tab index is set at construction; stateCode starts at 0, and params and pageCode
     * stay null until their setters run.
     */
    public StateChangeInfo( int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
