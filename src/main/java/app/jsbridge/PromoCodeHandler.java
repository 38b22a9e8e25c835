/*
 * Reads the pcode parameter and posts it as an event through the ServiceContainer singleton; the
 * bridge callback is never called.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.ParamUtil;

import android.content.Context;

import app.event.ServiceContainer;

import java.io.Serializable;
import java.util.Map;

/** 传递 pcode 参数 */
public class PromoCodeHandler implements BridgeHandler {
    @Override
    public void handle(Context context, String type, Map<String, Serializable> params, ResultCallback2 callback) {
        String promoCode = ParamUtil.getString(params, "pcode");
        // 回调事件
        ServiceContainer.getInstance().post(promoCode);
    }
}
