/*
 * Finishes the calling activity when the bridge context is an Activity. Any other context is
 * ignored, and the callback is not invoked on either path.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;
import java.util.Map;

public class CloseActivityHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        if (context instanceof Activity){
            ((Activity) context).finish();
        }
    }
}
