/*
 * Wraps a Play Billing client as a process-wide singleton that connects on creation, reconnects
 * with growing delays, caches product details and carries purchases through to consumption. A
 * purchase goes from pay to querySkuDetails and launchBillingFlow, then onPurchasesUpdated and
 * processPurchases. From there, unacknowledged items go through ackPurchase (a server call) and
 * then consumePurchase, and acknowledged items go straight to consumePurchase; a successful
 * consumption ends in notifyPaySuccess. Listeners added with addCallback receive product lists,
 * success or errors, and each notify method resets the shared action field to 0 afterwards. The
 * action field steers how the shared library callbacks treat their results, so a new request
 * overwrites the mode of one still pending.
 */
package app.billing.manager;

import api.CallApi;
import app.core.ComponentManager;
import rx.ResultCallback2;
import rx.RxSchedulers;
import app.remote.call.CallApiRepository;
import app.session.AccountManager;
import app.session.InitStore;
import app.stats.StatisEngine;

import utils.CollectionUtils;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavan.call.bean.OrderBean;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.NullResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *          谷歌支付管理
 */
public class BillingManager implements BillingClientStateListener, SkuDetailsResponseListener, PurchasesUpdatedListener, PurchasesResponseListener {

    public static final String TAG = "OXXO6O6";
    // 存储 sku回调
    public final Map<String, SkuDetails> skuDetailsCache = new LinkedHashMap<>();
    /**
     * Listeners are called in insertion order; duplicates are kept, so a callback added twice is
     * called twice.
     */
    public final List<BillingCallback> callbacks = new ArrayList<>();
    /**
     * Current request mode: 0 startup, 1 load product details, 2 pay; set by querySkuDetails and
     * pay, reset to 0 by each notify method and by reset.
     */
    public int action = 0;
    /**
     * Delay in milliseconds before the next reconnect; doubled after each retry up to 900000.
     */
    public long retryDelay = 1000;
    /**
     * Created lazily by getInstance and cleared by onDestroy, so the next getInstance builds a
     * fresh client and connection.
     */
    public static BillingManager instance;
    public BillingClient billingClient;
    /**
     * Backend service that ackPurchase uses to report a purchase before it is consumed.
     */
    public app.call.api.CallApi apiService;
    public String orderInfo;
    /**
     * Activity from pay over which the purchase screen is shown; cleared by reset.
     */
    public Activity activity;
    /**
     * Set true when the server report or the consumption fails, and false after a successful
     * consumption; read only through isBusy.
     */
    public boolean busy = false;

    /**
     * Instance field initialisers such as mainHandler and retryRunnable have already run before
     * this body, so a retry scheduled while connecting finds its handler.
     */
    public BillingManager() {
        initBillingClient();
        apiService = CallApiRepository.getInstance(ComponentManager.getInstance().create(CallApi.class));
    }

    public static BillingManager getInstance() {
        if (instance == null) instance = new BillingManager();
        return instance;
    }

    public final Handler mainHandler = BaseApplication.getMainHandler();

    /**
     * 初始化 billingClient
     */
    public final void initBillingClient() {
        LogUtils.info(TAG, "-->BillingClient: build client...");

        // Registers this object as the purchase listener, so every flow result arrives in
        // onPurchasesUpdated; the library refuses to build a client without
        // enablePendingPurchases.
        billingClient = BillingClient.newBuilder(BaseApplication.getAppContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();

        startConnection();

    }

    /**
     * 建立 Google 服务连接
     */
    public void startConnection() {
        // Skipped when already connected, so repeated calls do not start a second connection.
        if (!billingClient.isReady()) {
            LogUtils.info(TAG, "-->BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Reconnects without the readiness check that startConnection makes; the result comes
            // back to onBillingSetupFinished.
            billingClient.startConnection(BillingManager.this);
        }
    };

    /**
     * 失败 重连
     */
    public final void retryConnection() {
        // Example: the first failure posts a retry after 1000 ms and raises the delay to 2000,
        // then 4000, 8000 and so on up to the cap of 900000 ms; the log shows the delay for the
        // next retry, not this one.
        mainHandler.postDelayed(retryRunnable, retryDelay);
        retryDelay = Math.min(retryDelay * 2, 900000);

        LogUtils.error(TAG, "-->BillingClient：retryBillingServiceConnectionWithExponentialBackoff retry time:" + retryDelay);
    }


    /**
     * 1、连接google 服务结果回调
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        LogUtils.info(TAG, "-->BillingClient: onBillingSetupFinished code:" + responseCode + ", msg:" + debugMessage);

        // Reports the setup result, with code, message and current action, to statistics.
        trackEvent("E00621", JsonUtil.toJson(buildResultMap(responseCode, debugMessage, action)));

        // Response code 0 is the library's OK; any other result schedules a reconnect.
        if (responseCode == 0) {

            // Only the startup mode preloads products; the init config holds the sku ids as a JSON
            // array string, and an empty string or empty array skips the query.
            if (action == 0) {
                String skuId = InitStore.getInstance().getInitBean().getInitConfig().getSkuId();
                List<String> skuIdList = null;

                if (StringUtils.isNotEmpty(skuId)) skuIdList = JsonUtil.fromJson(skuId, List.class);

                if (CollectionUtils.isNotEmpty(skuIdList)) {

                    LogUtils.info(TAG, "-->BillingClient：onBillingSetupFinished start query skus：" + skuId);

                    querySkuDetails(skuIdList, 0);
                }
            }

            // Runs on every successful connection, so purchases left unacknowledged or unconsumed
            // from earlier attempts are processed again.
            queryPurchases(0);
        } else {
            retryConnection();
        }
    }


    /**
     * 该方法是 gp 支付服务关闭回调，重新始化 gp 服务
     */
    @Override
    public void onBillingServiceDisconnected() {

        LogUtils.info(TAG, "-->BillingClient: onBillingServiceDisconnected...");
        // -102 is a local code for a lost connection, sent in the same map shape as library
        // results.
        trackEvent("E00620", JsonUtil.toJson(buildResultMap(-102, "onBillingServiceDisconnected", action)));

        retryConnection();

    }


    /**
     * 2、查询商品回调
     */
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtils.info(TAG, "-->BillingClient: onSkuDetailsResponse code:" + responseCode + ", msg:" + debugMessage);

        trackEvent("E00623", JsonUtil.toJson(buildResultMap(responseCode, debugMessage, action)));


        // On failure, listeners get the library code together with the current action.
        if (responseCode == 0) {
            if (list == null) {
                LogUtils.error(TAG, "-->BillingClient： onSkuDetailsResponse sku list is null");

                // A success with no list is reported with action 1.
                notifyError(responseCode, "skus details is null", 1);
            } else {
                // 1、获取订单详情
                if (action != 2) {

                    List<OrderBean> orderBeans = new ArrayList<>();
                    for (SkuDetails skuDetail : list) {
                        skuDetailsCache.put(skuDetail.getSku(), skuDetail);
                        // 转orderBean
                        OrderBean orderBean = JsonUtil.fromJson(skuDetail.getOriginalJson(), OrderBean.class);
                        orderBeans.add(orderBean);
                    }

                    dispatchSkuDetails(orderBeans);

                    LogUtils.info(TAG, "-->BillingClient： onSkuDetailsResponse sku keys:" + skuDetailsCache.keySet());

                } else {
                    // 2、购买商品
                    for (SkuDetails details : list) {
                        // In pay mode only the first returned detail is bought, since pay asks for
                        // a single sku.
                        launchBillingFlow(details, orderInfo);
                        break;
                    }
                }

            }
        } else {
            notifyError(responseCode, debugMessage, action);
        }
    }


    /**
     * 3、购买结果回调
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtils.info(TAG, "-->BillingClient: onPurchasesUpdated code:" + responseCode + ", msg:" + debugMessage);

        trackEvent("E00626", JsonUtil.toJson(buildResultMap(responseCode, debugMessage, action)));


        // Code 7 is ITEM_ALREADY_OWNED: owned purchases are fetched again so processPurchases can
        // consume them and the sku can be bought anew.
        if (responseCode == 0) {
            if (purchases == null) {
                notifyError(responseCode, "purchase list is null", 2);
            } else {
                processPurchases(purchases);
            }

        } else if (responseCode == 7) {

            // 查询已购买的
            queryPurchases(1);

        } else {
            // Every other code, a user cancel included, is reported as a pay error with action 2.
            notifyError(responseCode, debugMessage, 2);
        }
    }


    /**
     * 4、查询已购买商品结果回调
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchaseList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtils.info(TAG, "-->BillingClient: onQueryPurchasesResponse code:" + responseCode + ", msg:" + debugMessage);

        // The response code is not checked; an empty list simply stops in processPurchases.
        processPurchases(purchaseList);

    }

    /**
     * 处理查询回来的数据
     */
    public final void processPurchases(List<Purchase> purchases) {

        // Null or empty lists return here without notifying any listener.
        if (CollectionUtils.isNullOrEmpty(purchases)) {
            LogUtils.error(TAG, "-->BillingClient：processPurchases: with no purchases");
            return;
        }

        LogUtils.info(TAG, "-->BillingClient: processPurchases: " + purchases.size() + " purchase(s)");

        logAcknowledgementStatus(purchases);

        for (Purchase purchase : purchases) {
            // Acknowledged purchases go straight to consumption; others are first reported to the
            // server by ackPurchase, which consumes them on success.
            if (purchase.isAcknowledged()) {
                // 处理 已购买的商品
                consumePurchase(purchase.getPurchaseToken());

            } else {
                ackPurchase(purchase);
            }
        }
    }

    /**
     * 服务器验证付款
     */
    public final void ackPurchase(Purchase purchases) {

        LogUtils.info(TAG, "-->BillingClient: ackServer start...");
        trackEvent("E00627", null);

        String purchaseToken = purchases.getPurchaseToken();

        // The full purchase JSON is sent together with the profile id that launchBillingFlow set
        // from orderInfo.
        String productId = purchases.getOriginalJson();
        String developerPayload = purchases.getAccountIdentifiers().getObfuscatedProfileId();

        // Results are delivered on the main thread through ioToMain. On failure the purchase stays
        // unconsumed and busy is set, so the queryPurchases run after the next connection
        // processes it again.
        apiService.updateChatSetting(productId, developerPayload).compose(RxSchedulers.ioToMain()).subscribe(new ResultCallback2<NullResult>() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtils.error(TAG, "-->BillingClient: ackServer onFailure: code=" + code + ",msg=" + msg);

                trackEvent("E00629", JsonUtil.toJson(buildResultMap(code, msg, action)));
                notifyError(code, msg, action);
                setBusy(true);
            }

            @Override
            public void onSuccess(NullResult nullResult) {
                LogUtils.info(TAG, "-->BillingClient: ackServer onSuccess!!!");

                trackEvent("E00628", null);

                consumePurchase(purchaseToken);
            }
        });
    }


    /**
     * 消费
     */
    public void consumePurchase(String purchaseToken) {

        LogUtils.info(TAG, "-->BillingClient: consumeAsync start...");

        trackEvent("E00630", null);

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        // The library passes the token back with the result to onConsumeResponse.
        billingClient.consumeAsync(consumeParams, this::onConsumeResponse);
    }

    private void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtils.info(TAG, "-->BillingClient: consumeAsync code:" + responseCode + ", msg:" + debugMessage);

        trackEvent("E00631", JsonUtil.toJson(buildResultMap(responseCode, debugMessage, action)));


        // Success clears busy and reports the payment; failure sets busy and reports the library
        // code.
        if (responseCode == 0) {
            setBusy(false);
            notifyPaySuccess();
        } else {
            setBusy(true);
            notifyError(responseCode, debugMessage, action);
        }
    }


    /**
     * 处理 商品
     * action 1:加载商品信息，2:支付商品
     */
    public void querySkuDetails(List<String> subSkuList, int action) {
        // Stored before any lookup, so the asynchronous onSkuDetailsResponse sees the mode of this
        // request.
        this.action = action;


        // 如果存在，并且 数量一致，直接回调
        if (CollectionUtils.isNotEmpty(skuDetailsCache)) {
            List<SkuDetails> details = new ArrayList<>();
            for (String skuId : subSkuList) {
                for (String next : skuDetailsCache.keySet()) {
                    if (skuId.equals(next)) {
                        details.add(skuDetailsCache.get(next));
                        break;
                    }
                }
            }

            if (subSkuList.size() == details.size()) {

                trackEvent("E00624", String.valueOf(this.action));

                // 1、回调
                if (this.action == 1) {
                    List<OrderBean> orderBeans = new ArrayList<>();
                    for (SkuDetails skuDetail : details) {
                        // 转orderBean
                        OrderBean orderBean = JsonUtil.fromJson(skuDetail.getOriginalJson(), OrderBean.class);
                        orderBeans.add(orderBean);
                    }

                    LogUtils.info(TAG, "-->BillingClient：querySkuDetails get from cache");

                    dispatchSkuDetails(orderBeans);
                } else if (this.action == 2) {

                    // 2、购买
                    LogUtils.info(TAG, "-->BillingClient：querySkuDetails pay get from cache");

                    // Uses the first id, which is the only one that pay passes.
                    SkuDetails details1 = skuDetailsCache.get(subSkuList.get(0));

                    launchBillingFlow(details1, orderInfo);
                }
                return;
            }
        }

        // 构建查询商品信息的参数
        SkuDetailsParams params = SkuDetailsParams
                .newBuilder()
                .setType("inapp")
                .setSkusList(subSkuList)
                .build();
        // When not connected, a reconnect starts but this request is not repeated; listeners get
        // -101 and must ask again.
        if (!billingClient.isReady()) {
            startConnection();

            trackEvent("E00634", String.valueOf(this.action));
            notifyError(-101, "querySkuDetailsAsync not ready", this.action);

        } else {
            trackEvent("E00622", null);

            LogUtils.info(TAG, "-->BillingClient：querySkuDetailsAsync start...");

            billingClient.querySkuDetailsAsync(params, this);
        }

    }

    /**
     * 获取已购买的商品列表
     */
    public void queryPurchases(int i) {
        // A missing or disconnected client is reported as -101; i only tags the statistics event
        // (0 after setup, 1 after ITEM_ALREADY_OWNED).
        if (billingClient == null || !billingClient.isReady()) {

            LogUtils.error(TAG, "-->BillingClient：queryPurchases is not ready");

            trackEvent("E00634", String.valueOf(this.action));
            notifyError(-101, "queryPurchases is not ready", this.action);

            return;
        }

        LogUtils.info(TAG, "-->BillingClient：queryPurchases start...");

        trackEvent("E00632", String.valueOf(i));
        billingClient.queryPurchasesAsync("inapp", this);

    }

    /**
     * 结合商品进行购买
     */
    public final void launchBillingFlow(SkuDetails skuDetails, String developerPayload) {

        // Not connected is reported with the same -101 code as the queries use.
        if (!billingClient.isReady()) {

            // 未连接 支付 服务
            trackEvent("E00634", String.valueOf(this.action));
            notifyError(-101, "pay is not ready", this.action);
            return;
        }

        // A detail that the utility reports as null or empty ends the flow with -103.
        if (CollectionUtils.isNullOrEmpty(skuDetails)) {
            trackEvent("E00634", JsonUtil.toJson(buildResultMap(-103, "sku not found", action)));
            notifyError(-103, "sku not found, Please try again", this.action);
            return;
        }

        LogUtils.info(TAG, "-->BillingClient：pay start...");

        trackEvent("E00625", null);

        BillingFlowParams billingFlowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(AccountManager.getInstance().getUserBean().getUserId())
                .setObfuscatedProfileId(developerPayload)
                .build();

        // Shows the purchase screen over the activity saved by pay; the outcome arrives later in
        // onPurchasesUpdated, and the returned result is only logged.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        LogUtils.info(TAG, "-->BillingClient：launchBillingFlow code:" + responseCode + ", msg:" + debugMessage);
    }

    /**
     * 添加商品信息，匹配后，将自动结合商品回调进行购买
     */
    public void pay(Activity activity, String skuId, String developerPayload) {
        // Saved for launchBillingFlow, which may run later from onSkuDetailsResponse when the sku
        // is not yet cached.
        this.activity = activity;
        this.orderInfo = developerPayload;

        // 1、查询商品信息
        action = 2;
        List<String> subSkuList = new ArrayList<>();
        subSkuList.add(skuId);

        querySkuDetails(subSkuList, 2);
    }

    public final void logAcknowledgementStatus(List<Purchase> purchases) {

        int ack_yes = 0;
        int ack_no = 0;

        for (Purchase purchase : purchases) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        LogUtils.info(TAG, "-->BillingClient：logAcknowledgementStatus acknowledged=" + ack_yes + ", unacknowledged=" + ack_no);
    }

    /**
     * Keeps the same key order in every statistics payload: code, msg, action.
     */
    public final LinkedHashMap<String, Object> buildResultMap(int code, String msg, int action) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("action", action);

        return map;
    }

    /**
     * 当前产品状态
     */
    public final void dispatchSkuDetails(List<OrderBean> skuDetails) {

        LogUtils.info(TAG, "-->BillingClient： onSkuDetailsCallback!!!");
        // The mode is reset even when no listener is registered.
        if (callbacks.size() == 0) {
            action = 0;
            return;
        }

        // An exception from one listener is logged and skips the listeners after it.
        try {
            for (BillingCallback callback : callbacks) {
                callback.onSkuDetails(skuDetails);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "-->BillingClient：onSkuDetailsCallback Exception " + e.getMessage());
        }

        action = 0;

    }


    /**
     * 支付成功回调
     */
    public final void notifyPaySuccess() {

        LogUtils.info(TAG, "-->BillingClient： onPaySuccessCallback!!!");
        if (callbacks.size() == 0) {
            action = 0;
            return;
        }

        try {
            for (BillingCallback callback : callbacks) {
                callback.onPaySuccess();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "-->BillingClient：onPaySuccessCallback Exception " + e.getMessage());
        }

        action = 0;
    }


    /**
     * Listeners receive the action passed in, which can differ from the current mode; the mode is
     * reset to 0 afterwards.
     */
    public final void notifyError(int code, String msg, int action) {

        LogUtils.error(TAG, "-->BillingClient：onError code：" + code + ", msg:" + msg + ", action:" + this.action);

        if (callbacks.size() == 0) {
            this.action = 0;
            return;
        }

        try {
            for (BillingCallback callback : callbacks) {
                callback.onError(code, msg, action);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "-->BillingClient：onError Exception " + e.getMessage());
        }

        this.action = 0;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * reset always runs; the rest runs only while the client is connected, so a disconnected
     * manager keeps its instance, cache and listeners.
     */
    public void onDestroy() {
        reset();
        LogUtils.info(TAG, "-->BillingClient ON_DESTROY");

        if (billingClient != null && billingClient.isReady()) {
            skuDetailsCache.clear();
            callbacks.clear();

            // Removing the pending retry keeps a reconnect from firing after the connection has
            // ended.
            mainHandler.removeCallbacks(retryRunnable);

            billingClient.endConnection();
            instance = null;
            busy = false;
        }
    }


    public void reset() {
        action = 0;
        activity = null;
        orderInfo = null;
    }

    public void addCallback(BillingCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(BillingCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Every event is posted with the type "click".
     */
    public final void trackEvent(String eventId, String contentExt) {
        StatisEngine.getInstance()
                .postEvent(eventId, "click", contentExt);
    }
}
