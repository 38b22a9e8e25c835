/*
 * Opens the "url" parameter with an ACTION_VIEW intent, so the system chooses an app to view it.
 * No callback result is sent on either path.
 */
package app.bridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.ParamUtil;
import ui.helpers.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;
import java.util.Map;

public class OpenBrowserHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String method,  Map<String, Serializable> params, ResultCallback2 callback) {
        try{
            String url = ParamUtil.getString(params,"url");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }catch (Throwable t){
            // Any throwable, including ActivityNotFoundException when no app can handle the URI,
            // ends in a debounced toast instead of a crash.
            CommonUtils.showToastDebounced("browser not found");
        }

    }
}
