/*
 * Groups the parts of an init result: int update and auth codes, a notify id, an InitConfig with
 * its own defaults, a ConfigCollectionBean, and lists of LoginBtnBean and PopsBean. All members
 * are plain get/set pairs; nothing is derived, and every reference stays null until its setter
 * runs.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

public class InitBean implements Serializable {

    /**
     * updateStatus, updateForce and authStatus read 0 when never set, so 0 is also what a missing
     * value looks like.
     */
    private int updateStatus;
    private int updateForce;
    private String systemNotifyId;
    /**
     * An InitConfig keeps its own int defaults, but this reference is null until setInitConfig is
     * called, so callers must check it before reading through it.
     */
    private InitConfig initConfig;
    private int authStatus;
    private ConfigCollectionBean configCollection;
    private List<LoginBtnBean> listBtn;
    private List<PopsBean> popsInfos;

    public int getAuthStatus() {
        return authStatus;
    }

    public ConfigCollectionBean getConfigCollection() {
        return configCollection;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public List<LoginBtnBean> getListBtn() {
        return listBtn;
    }

    public List<PopsBean> getPopsInfos() {
        return popsInfos;
    }

    public String getSystemNotifyId() {
        return systemNotifyId;
    }

    public int getUpdateForce() {
        return updateForce;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setConfigCollection(ConfigCollectionBean configCollection) {
        this.configCollection = configCollection;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public void setListBtn(List<LoginBtnBean> listBtn) {
        this.listBtn = listBtn;
    }

    public void setPopsInfos(List<PopsBean> popsInfos) {
        this.popsInfos = popsInfos;
    }

    public void setSystemNotifyId(String systemNotifyId) {
        this.systemNotifyId = systemNotifyId;
    }

    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }
}
