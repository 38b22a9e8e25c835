/*
 * Opens PersonActivity for the user named by the "userId" bridge parameter, passing the value on
 * unchanged under the same extra key; pageCode is not read and the callback is never answered.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import utils.ParamUtil;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

import app.language2.PersonActivity;

/**
 * 个人详情页
 */
public class ProfileHandler implements BridgeHandler {

    @Override
    public void handle(Context context, String pageCode, Map<String, Serializable> params, ResultCallback2 callback) {
        String userId = ParamUtil.getString(params, "userId");
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
