/*
 * Opens UserCenterActivity for the "userId" bridge parameter, copied unchanged into an extra of
 * the same name; pageCode is not read and no result is sent back through the callback.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import utils.ParamUtil;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

import app.language2.UserCenterActivity;

/**
 * 用户主页
 */
public class UserProfileHandler implements BridgeHandler {

    @Override
    public void handle(Context context, String pageCode, Map<String, Serializable> params, ResultCallback2 callback) {
        String userId = ParamUtil.getString(params, "userId");
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
