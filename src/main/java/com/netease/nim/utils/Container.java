package com.netease.nim.utils;

import android.app.Activity;

import com.netease.nim.api.ModuleProxy;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The session a chat screen shows: its activity, the other account, the session type and the
 * proxy that sends for it.
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    public final boolean proxySend;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy, boolean proxySend) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
    }
}
