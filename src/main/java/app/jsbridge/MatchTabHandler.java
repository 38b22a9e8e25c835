/*
 * Opens MainActivity with the "tab" extra set to "match"; pageCode and params are not read, and
 * the callback is never invoked, so the page gets no reply.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import android.content.Context;
import android.content.Intent;

import app.main2.MainActivity;

import java.io.Serializable;
import java.util.Map;

public class MatchTabHandler implements BridgeHandler {

    @Override
    public void handle(Context context, String pageCode, Map<String, Serializable> params, ResultCallback2 callback) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", "match");
        context.startActivity(intent);
    }
}
