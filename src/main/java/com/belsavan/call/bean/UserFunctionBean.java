/*
 * Groups two lists of MenuBean, banners and funcList. Each is null until set and is stored by
 * reference rather than copied.
 */
package com.belsavan.call.bean;

import java.util.List;

public class UserFunctionBean {
    private List<MenuBean> banners;
    private List<MenuBean> funcList;

    public List<MenuBean> getBanners() {
        return banners;
    }

    public List<MenuBean> getFuncList() {
        return funcList;
    }

    public void setBanners(List<MenuBean> banners) {
        this.banners = banners;
    }

    public void setFuncList(List<MenuBean> funcList) {
        this.funcList = funcList;
    }
}
