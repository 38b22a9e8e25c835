/*
 * Posts an analytics event to the StatisEngine singleton, built from the "event", "type" and
 * "params" parameters; "params" is read as a single string. The event is dropped silently unless
 * all three are non-empty, and no callback result is sent.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import app.stats.StatisEngine;
import utils.ParamUtil;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class TrackEventHandler implements BridgeHandler {

    @Override
    public void handle(Context context, String method, Map<String, Serializable> params, ResultCallback2 callback) {
        String event = ParamUtil.getString(params, "event");
        String type = ParamUtil.getString(params, "type");
        String content = ParamUtil.getString(params, "params");
        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(content)) {
            StatisEngine.getInstance().postEvent(event, type, content);
        }
    }
}
