/*
 * Launches AIChatActivity with the toUserId parameter as the conversation, and returns nothing
 * through the bridge callback.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.ParamUtil;

import android.content.Context;

import aicall.beinvite.AIChatActivity;

import java.io.Serializable;
import java.util.Map;

public class OpenChatHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, ResultCallback2 callback) {
        String conversation = ParamUtil.getString(params, "toUserId");
        AIChatActivity.launch(context, conversation);
    }

}
