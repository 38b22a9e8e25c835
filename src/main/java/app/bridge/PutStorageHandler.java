package app.bridge;

import app.bridge.api.BridgeHandler;
import app.bridge.api.ResultCallback2;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.util.ParamUtil;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

public class PutStorageHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        String key = ParamUtil.getString(params,"key");
        String value = ParamUtil.getString(params,"value");
        SharedPrefsUtil.saveItems(ConfigItem.forKey(key).withValue(value));
    }
}
