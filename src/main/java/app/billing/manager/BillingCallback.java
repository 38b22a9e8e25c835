package app.billing.manager;

import com.belsavan.call.bean.OrderBean;

import java.util.List;

/**
 *          支付回调
 */

public interface BillingCallback {
    /**
     * 获取商品回调接口
     */
    void onSkuDetails(List<OrderBean> skuDetails);

    /**
     * 购买成功回调接口
     */
    void onPaySuccess();

    /**
     * 错误回调接口
     */
    void onError(int code, String msg, int action);
}
