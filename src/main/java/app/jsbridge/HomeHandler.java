/*
 * Answers a bridge call by opening MainActivity with no extras; pageCode, params and callback are
 * ignored, so the page receives no reply.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import android.content.Context;
import android.content.Intent;

import app.main2.MainActivity;

import java.io.Serializable;
import java.util.Map;

public class HomeHandler implements BridgeHandler {

    @Override
    public void handle(Context context, String pageCode, Map<String, Serializable> params, ResultCallback2 callback) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
