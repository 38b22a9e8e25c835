/*
 * Reads a string from the shared app preferences file under the "key" parameter and returns it as
 * a success result.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import utils.ParamUtil;

import android.content.Context;

import com.dravano.platform.jsondata.Result;

import java.io.Serializable;
import java.util.Map;

public class GetStorageHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        String key = ParamUtil.getString(params,"key");
        // forKey gives the item an empty-string default, so a key with nothing stored comes back
        // as "" rather than null.
        String v = SharedPrefsUtil.getValue(ConfigItem.forKey(key));
        callback.onResult(Result.success(v));
    }
}
