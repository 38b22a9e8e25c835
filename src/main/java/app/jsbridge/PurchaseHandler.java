/*
 * Queries product details for a comma-separated skuList through the shared BillingManager and
 * reports them to the bridge. handle stores the callback and registers this object with
 * BillingManager. onSkuDetails, onPaySuccess and onError each answer through the stored callback
 * and then unregister. An empty skuList is rejected at once with code 1000, without registering.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.ParamUtil;
import utils.StringUtils;

import android.content.Context;

import androidx.annotation.Nullable;

import app.billing.manager.BillingCallback;
import app.billing.manager.BillingManager;

import com.belsavan.call.bean.OrderBean;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.uikit.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.helpers.CommonUtils;

/** 支付 */
public class PurchaseHandler implements BridgeHandler, BillingCallback {
    public ResultCallback2 callback;

    @Override
    public void onPaySuccess() {
        // 支付成功
        CommonUtils.showToastDebounced(CommonUtils.getAppString(R.string.belsavan_base_pay_success));
        callback.onResult(Result.success("success"));
        // A successful payment also resets the billing manager before this handler stops
        // listening.
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);
    }

    @Override
    public void onError(int responseCode, String debugMessage, int source) {
        // 错误信息
        callback.onResult(Result.failStr(String.valueOf(responseCode), debugMessage));
        BillingManager.getInstance().removeCallback(this);
    }

    @Override
    public void handle(Context context, String type, Map<String, Serializable> params, ResultCallback2 callback) {
        String skuList = ParamUtil.getString(params, "skuList");
        if (StringUtils.isEmpty(skuList)) {
            callback.onResult(new Result("1000"));
            return;
        }

        this.callback = callback;
        List<String> skus = new ArrayList<>();
        // The split does no trimming, so "a, b" yields a and " b".
        String[] skuArray = skuList.split(",");
        for (String sku : skuArray) {
            skus.add(sku);
        }

        BillingManager.getInstance().addCallback(this);
        // The details arrive later in onSkuDetails, which unregisters this handler after its
        // single reply.
        BillingManager.getInstance().querySkuDetails(skus, 1);
    }

    @Override
    public void onSkuDetails(@Nullable List<OrderBean> skuList) {
        callback.onResult(Result.success(skuList));
        BillingManager.getInstance().removeCallback(this);
    }
}
