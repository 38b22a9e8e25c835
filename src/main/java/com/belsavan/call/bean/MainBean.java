/*
 * Holds two lists, navigation of MenuBean and homePagePops of PopsBean; both are null until set,
 * and getters hand back the same list reference that was set.
 */
package com.belsavan.call.bean;

import java.util.List;

public class MainBean {

    private List<MenuBean> navigation;
    private List<PopsBean> homePagePops;

    public List<PopsBean> getHomePagePops() {
        return homePagePops;
    }

    public List<MenuBean> getNavigation() {
        return navigation;
    }

    public void setHomePagePops(List<PopsBean> homePagePops) {
        this.homePagePops = homePagePops;
    }

    public void setNavigation(List<MenuBean> navigation) {
        this.navigation = navigation;
    }

}
