/*
 * Describes the runtime environment as public fields: platform, bridge version, language, theme,
 * mode, app and device identifiers, app name and logo. Most values are read from DeviceParams
 * static fields when the object is built, so later changes to DeviceParams do not reach an
 * existing Env.
 */
package com.dravano.platform.jsondata;

import app.config.DeviceParams;

import utils.DeviceUtils;

import com.dravano.platform.base.BaseApplication;

public class Env {

    /**
     * 接口环境
     */
    public int environment;

    /**
     * 平台
     */
    public String platform = "a";

    /**
     * 当前支持的桥接方法版本
     */
    public int nativeApiVer = 2;

    /**
     * 当前语言
     */
    public String lan = "en";

    /**
     * 当前主题
     */
    public String theme = "main";

    /**
     * 当前模式
     */
    public String mode = "release";

    /**
     * 当前App id
     */
    public String appId = DeviceParams.appId;

    /**
     * 当前产品 id
     */
    public String productId = DeviceParams.productId;
    /**
     * 当前App 的版本号
     */
    public String verCode = DeviceParams.vcode;
    /**
     * 当前App 的版本名
     */
    public String verName = DeviceParams.ver;
    /**
     * 当前App 的名称
     */
    public String appName = DeviceUtils.getAppName(BaseApplication.getAppContext());
    /**
     * 当前App 的设备 id
     */
    public String deviceId = DeviceParams.did;

    /**
     * 当前App 的 logo
     */
    public String appLogo;


    /**
     * Field initializers have already run by this point, so the "en" default for lan is always
     * replaced by the accept-language value, and environment gets 1 here rather than at its
     * declaration.
     */
    public Env() {
        lan = DeviceParams.acceptLanguage;
        appLogo = DeviceParams.appLogo;
        environment = 1;
    }
}
