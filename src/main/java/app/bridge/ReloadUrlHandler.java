/*
 * Adds a "markUpdateType" extra to the hosting BaseActivity's result intent through
 * mergeResultIntent. The "type" parameter defaults to "reloadUrl" when it is missing or empty.
 * Other contexts are ignored, and no callback result is sent.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.ParamUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravano.platform.base.BaseActivity;

import java.io.Serializable;
import java.util.Map;

public class ReloadUrlHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        String type = ParamUtil.getString(params,"type");
        if (TextUtils.isEmpty(type)){
            type = "reloadUrl";
        }
        if (context instanceof BaseActivity){
            Intent intent = new Intent();
            intent.putExtra("markUpdateType",type);
            ((BaseActivity<?, ?>) context).mergeResultIntent(intent);
        }

    }
}
