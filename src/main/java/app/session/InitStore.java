/*
 * Holds the app's init configuration in a lazily created singleton and persists it as JSON in
 * shared preferences. AccountManager reads the Google client id from it.
 */
package app.session;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import utils.JsonUtil;

import com.belsavan.call.bean.InitBean;

public class InitStore {
    public InitBean initBean;
    public static InitStore instance;

    public static InitStore getInstance() {
        if (instance == null) {
            synchronized (InitStore.class) {
                if (instance == null) {
                    instance = new InitStore();
                }
            }
        }
        return instance;

    }

    /**
     * If the load yields null, initBean stays null and the next call reads preferences again.
     */
    public InitBean getInitBean() {
        if (initBean == null) {
            initBean = JsonUtil.fromJson(SharedPrefsUtil.getValue(ConfigItem.initInfoData()), InitBean.class);
        }
        return initBean;
    }

    /**
     * Sets memory first, then overwrites the stored copy.
     */
    public void setInitBean(InitBean initBean) {
        this.initBean = initBean;
        SharedPrefsUtil.saveItems(ConfigItem.initInfoData().withValue(JsonUtil.toJson(initBean)));
    }
}
