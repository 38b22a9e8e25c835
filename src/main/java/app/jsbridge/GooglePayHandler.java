/*
 * Bridges a web page's pay request into Google Play billing and answers the page through a stored
 * callback. handle checks the payType and the JSON order, registers this object with the
 * BillingManager singleton and starts a purchase. The later BillingCallback event sends the single
 * reply, then resets the manager and unregisters this object.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import utils.CollectionUtils;
import utils.JsonUtil;
import utils.ParamUtil;
import utils.StringUtils;

import android.app.Activity;
import android.content.Context;

import app.billing.manager.BillingCallback;
import app.billing.manager.BillingManager;

import com.belsavan.call.bean.OrderBean;
import com.belsavan.call.bean.PayBean;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.uikit.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ui.helpers.CommonUtils;

public class GooglePayHandler implements BridgeHandler, BillingCallback {

    /**
     * Holds the callback of the latest request that passed the payType check; each billing event
     * replies to whatever is stored here when it arrives.
     */
    public ResultCallback2 callback;

    @Override
    public void handle(Context context, String pageCode, Map<String, Serializable> params, final ResultCallback2 callback) {
        String payType = ParamUtil.getString(params, "payType");
        // Any other payType, including a missing one, is answered at once with code "1000" and
        // never reaches billing.
        if (!"google".equals(payType)) {
            callback.onResult(new Result("1000"));
            return;
        }

        this.callback = callback;

        String orderJson = ParamUtil.getString(params, "params");
        if (StringUtils.isEmpty(orderJson)) {
            callback.onResult(new Result("1000"));
            return;
        }

        PayBean orderBean = JsonUtil.fromJson(orderJson, PayBean.class);
        if (CollectionUtils.isEmpty(orderBean)) {
            callback.onResult(new Result("1000"));
            return;
        }

        // Registering before pay lets the outcome events reach this handler; the cast requires
        // context to be an Activity, or a ClassCastException is thrown.
        BillingManager.getInstance().addCallback(this);
        BillingManager.getInstance().pay((Activity) context, orderBean.getSku(), orderBean.getOrderID());
    }

    @Override
    public void onSkuDetails(List<OrderBean> skuList) {
        this.callback.onResult(Result.success(skuList));
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);
    }

    @Override
    public void onPaySuccess() {
        CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_pay_success));
        this.callback.onResult(Result.success("success"));
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);
    }

    @Override
    public void onError(int rspCode, String rspMsg, int billType) {
        // The numeric response code becomes the string failure code, so 7 becomes "7", with rspMsg
        // as the message.
        this.callback.onResult(Result.failStr(String.valueOf(rspCode), rspMsg));
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);
    }
}
