/*
 * Starts MainActivity from the given context with the extra tab set to im, and sends no result
 * back through the bridge callback.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import android.content.Context;
import android.content.Intent;

import app.main2.MainActivity;

import java.io.Serializable;
import java.util.Map;

/** 打开消息页面 */
public class OpenImTabHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String type, Map<String, Serializable> params, ResultCallback2 callback) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", "im");
        context.startActivity(intent);
    }
}
