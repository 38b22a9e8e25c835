/*
 * Shows a web page in a WebView with a JavaScript bridge, a title bar the page can restyle, and a
 * status view for loading and error states. The URL comes from the "url" intent extra, and its
 * windowType query parameter sets the fullTrans and fullScreen flags in setTheme; initListeners
 * reads those flags to pick the first view type and then loads the page. While a page loads, the
 * WebViewClient records hasError and a pending showViewType, and onPageFinished turns them into
 * either the web content or an error screen. Events from the page reach Router through the view
 * model's resultEvent and are answered through each event's callback, while the view model's
 * UI-state LiveData drive the title bar and window mode.
 */
package app.browse;

import bridge.ResultCallback2;
import app.router.Router;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.config.DeviceParams;

import utils.CollectionUtils;
import utils.DeviceInfo;
import utils.JsonUtil;
import utils.LinkUtils;
import utils.LogUtils;
import utils.ParamUtil;
import utils.StringUtils;

import jsbridge.JsBridge;
import jsbridge.JsEvent;

import ui.helpers.ScreenUtils;

import com.dravano.platform.BR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.R;
import com.dravano.platform.base.AppViewModelFactory;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.databinding.AiBrowseActivityBinding;
import com.dravano.platform.entity.WebNotifyEvent;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.vm.BrowseViewModel;

import ui.helpers.CommonUtils;
import ui.helpers.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * H5
 */
public class WebBrowseActivity extends BaseActivity<AiBrowseActivityBinding, BrowseViewModel> {

    /**
     * 要打开的URL地址
     */
    public String url;
    /**
     * Set by setTheme when windowType is "fullScreen"; initListeners then starts with view type 6.
     */
    public boolean fullScreen;
    /**
     * Set by setTheme when windowType is "fullTrans"; selects TransTheme and view type 5.
     */
    public boolean fullTrans;
    /**
     * The url cut at its first "?", set in initStatusBar, e.g. "a/b?x=1" gives "a/b"; it is the
     * only URL value put into report parameters.
     */
    public String baseUrl;
    /**
     * Stamped in onPageStarted; onPageFinished subtracts it to get the reported loadTime.
     */
    public long loadStartTime;
    /**
     * Becomes true in onPageFinished; until then Back on the loading dialog closes the whole
     * activity.
     */
    public boolean pageFinished;
    /**
     * Created once and reused; its button listeners are rebound for every SSL error.
     */
    public ConfirmDialog sslErrorDialog;

    /**
     * Reset at each page start, set when there is no network or onReceivedError fires, cleared by
     * showWebContent.
     */
    public boolean hasError;

    /**
     * Pending setViewType code chosen during a load; 0 means no error was recorded, which
     * onPageFinished turns into showing the content.
     */
    public int showViewType;

    @Override
    public void setTheme(int resid) {
        // The resid argument is not used; the theme depends only on the windowType query
        // parameter, e.g. "...?windowType=fullTrans" gives TransTheme and returns early.
        url = ParamUtil.getBundleString(this.getIntent().getExtras(), "url");
        Uri uri = Uri.parse(url);
        Map<String, String> args = LinkUtils.parseParams(uri);
        String windowType = ParamUtil.getParam(args, "windowType");
        if ("fullTrans".equals(windowType)) {
            fullTrans = true;
            super.setTheme(R.style.TransTheme);
            return;
        } else if ("fullScreen".equals(windowType)) {
            fullScreen = true;
        }
        // Every windowType other than "fullTrans", including "fullScreen" and none, gets AppTheme
        // here.
        super.setTheme(R.style.AppTheme);
    }

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ai_browse_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initListeners() {
        // Runs before loadUrl, so a changed cache flag clears the cache before this page is
        // fetched.
        checkCacheVersion();
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setSaveFormData(false);
        binding.webView.getSettings().setSavePassword(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        // The bridge is given the view model; initData observes that view model's resultEvent and
        // webNotifyEvent.
        binding.webView.addJavascriptInterface(new JsBridge(viewModel), JsBridge.NAME);

        // 5 hides the page and shows a loading dialog, 6 hides the bar background and shows the
        // loading status, 1 shows only the loading status.
        if (fullTrans) {
            setViewType(5);
        } else if (fullScreen) {
            setViewType(6);
        } else {
            setViewType(1);
        }
        binding.webView.loadUrl(url);
        // Paired with LinkUtils.release(url) in onDestroy.
        LinkUtils.record(url);
    }

    @Override
    public void initStatusBar() {
        // A null or empty url leaves baseUrl null, so reports then carry a null "url".
        url = ParamUtil.getBundleString(getIntent().getExtras(), "url");
        if (StringUtils.isNotEmpty(url)) {
            int pos = url.indexOf("?");
            if (pos != -1) {
                baseUrl = url.substring(0, pos);
            } else {
                baseUrl = url;
            }
        }
    }

    @Override
    public int getVariableId() {
        return BR.h5ViewModel;
    }

    @Override
    public void initData() {
        // Page requests are routed by dispatchJsEvent, and pushes from the view model go to the
        // page through notifyWeb.
        viewModel.resultEvent.observe(this, this::dispatchJsEvent);
        viewModel.webNotifyEvent.observe(this, this::notifyWeb);
        viewModel.getUiState().getTitleText().observe(this, this::setTitleText);
        viewModel.getUiState().getTitleBarColor().observe(this, this::setTitleBarColor);
        viewModel.getUiState().getTitleTextColor().observe(this, this::setTitleTextColor);
        viewModel.getUiState().getBarHidden().observe(this, this::setBarHidden);
        viewModel.getUiState().getWindowType().observe(this, this::applyWindowType);
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
    }

    private void setTitleText(String text) {
        // An empty title is ignored, so the previous text stays.
        if (!TextUtils.isEmpty(text)) {
            binding.titleBar.titleText.setText(text);
        }
    }

    private void setTitleBarColor(String colorStr) {
        // When parsing yields null the bar keeps its current color.
        Integer color = CommonUtils.parseColorOrNull(colorStr);
        if (color != null) {
            binding.titleBar.barBackground.setBackgroundColor(color);
        }
    }

    private void setTitleTextColor(String colorStr) {
        Integer color = CommonUtils.parseColorOrNull(colorStr);
        if (color != null) {
            binding.titleBar.titleText.setTextColor(color);
        }
    }

    private void setBarHidden(Boolean hidden) {
        // INVISIBLE keeps the button's space in the layout; onBackPressed also reads this flag and
        // ignores Back while it is true.
        binding.titleBar.backButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    private void applyWindowType(String windowType) {
        // No window type restores the title bar; values other than the two handled below change
        // nothing.
        if (TextUtils.isEmpty(windowType)) {
            binding.titleBar.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        switch (windowType) {
            case "fullTrans":
                // Clears the backgrounds of the web view, container, root and window so nothing
                // opaque is drawn behind the page.
                binding.titleBar.getRoot().setVisibility(View.GONE);
                applyTransparentBars(this);
                binding.webView.setBackgroundColor(Color.TRANSPARENT);
                binding.container.setBackgroundColor(Color.TRANSPARENT);
                binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
                break;
            case "fullScreen":
                ScreenUtils.setFullScreen(this);
                CommonUtils.setSoftInputVisible(this, true);
                binding.titleBar.getRoot().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void notifyWeb(WebNotifyEvent event) {
        // The event is serialized to JSON and pushed into the page through JsBridge.sendToWeb.
        String data = JsonUtil.eventToJson(event);
        LogUtils.debug("H5Activity", "-->notify data\uff1a" + data);
        JsBridge.sendToWeb(binding.webView, data);
    }

    /***
     * Dispatching jsEvent to the local code,and interaction with the H5
     * @param jsEvent js event
     */
    private void dispatchJsEvent(JsEvent jsEvent) {
        // The event's url is run by Router, and its Result is turned into a JSON string and handed
        // to the event's own callback, which answers the page's request.
        Router.execute(WebBrowseActivity.this, jsEvent.url, new ResultCallback2() {
            @Override
            public void onResult(Result result) {
                String resultStr = result.toJsonStr();
                LogUtils.info("H5Activity", "-->jsEvent:" + resultStr);
                jsEvent.callback.onResult(resultStr);
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        // The key listener is set after super has shown the dialog and is replaced on every call.
        getLoadingDialogHolder().setOnKeyListener(this::onDialogKey);
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back before the page finishes dismisses the dialog and finishes the activity; otherwise
        // false lets the dialog handle the key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getLoadingDialogHolder() != null
                    && getLoadingDialogHolder().isShowing() && !pageFinished) {
                dismissLoadingDialog();
                this.finish();
                return true;
            }
        }
        return false;
    }

    public static void start(@NonNull Context context, String url) {
        startWithParams(context, url, null);
    }

    public static void startWithParams(@NonNull Context context, String urlStr,
                                       HashMap<String, String> params) {
        // An empty URL starts nothing and reports nothing.
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        Intent intent = new Intent(context, WebBrowseActivity.class);
        intent.putExtra("url", urlStr);
        if (params != null) {
            intent.putExtra("params", params);
        }
        // From an Activity it starts for result with request code 10005; from any other Context,
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10005);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned intent the inherited resultIntent is used; any non-empty markUpdateType
        // extra is forwarded to the page, whatever the request or result code.
        if (data == null) {
            data = resultIntent;
        }
        String markUpdates = ParamUtil.getIntentString(data, "markUpdateType");
        if (!TextUtils.isEmpty(markUpdates)) {
            JsBridge.markUpdate(binding.webView, markUpdates);
        }
    }

    /**
     * Returns the loading URL
     *
     * @return loading URL
     */
    public String getUrl() {
        // Never returns null, so callers can use the result directly.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    /**
     * clear all cached info in WebView.
     * include cache file and memory
     *
     * @param webView WebView
     */
    public void clearWebViewCache(WebView webView) {
        // clearCache(true) also deletes disk cache files; these calls do not touch cookies or DOM
        // storage.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }

    @Override
    public void onBackPressed() {
        // Without UI state Back falls straight to the default behavior.
        if (CollectionUtils.isNull(viewModel.getUiState())) {
            super.onBackPressed();
            return;
        }
        // Null LiveData values count as false.
        boolean barHidden = ParamUtil.getBoolean(viewModel.getUiState().getBarHidden().getValue(), Boolean.FALSE);
        boolean jsBackHandler = ParamUtil.getBoolean(viewModel.getUiState().getJsBackHandler().getValue(), Boolean.FALSE);

        // A hidden back button also swallows the hardware Back key completely.
        if (barHidden) {
            return;
        }
        // Order is: the page's own handler, then WebView history, then closing; when the page
        // handles Back this method neither navigates nor finishes.
        if (jsBackHandler) {
            JsBridge.handleBack(binding.webView, WebBrowseActivity::handleBackResult);
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void handleBackResult(Boolean result) {
        result.booleanValue();
    }

    @Override
    public void onDestroy() {
        // Releases the url recorded in initListeners.
        LinkUtils.release(url);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume report the same page code with getReportParams.
        JsBridge.pauseWeb(binding.webView);
        trackForwardWithParams("P00025", getReportParams());
    }

    @Override
    public void onResume() {
        super.onResume();
        JsBridge.resumeWeb(binding.webView);
        trackLoadWithParams("P00025", getReportParams());
    }

    @Override
    public BrowseViewModel createViewModel() {
        // The view model is obtained through the application-wide factory.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication()))
                .get(BrowseViewModel.class);
    }

    /**
     * Only baseUrl is included, so query parameters never go into reports.
     */
    public final Map<String, Object> getReportParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("url", baseUrl);
        return params;
    }

    /**
     * pv page visible
     *
     * @param loadTimes load time
     * @param isError   has error
     */
    public final Map<String, Object> buildLoadParams(long loadTimes, boolean isError) {
        // E.g. loadTimes 1200, isError false gives {url: baseUrl, loadTime: 1200, isError: false};
        // onPageFinished sends it as JSON through trackClick.
        Map<String, Object> subPramas = new HashMap<>();
        subPramas.put("url", baseUrl);
        subPramas.put("loadTime", loadTimes);
        subPramas.put("isError", isError);
        return subPramas;
    }

    /**
     * type: 1 loading, 2 connect error, 3 not found, 4 load error,
     * 5 transparent window, 6 full screen
     */
    public final void setViewType(int type) {
        // Type 5 hides both the page and the status view and uses a loading dialog instead; the
        // page appears only when showWebContent runs.
        if (type == 5) {
            binding.titleBar.barBackground.setVisibility(View.GONE);
            binding.webView.setVisibility(View.GONE);
            binding.statusView.setVisibility(View.GONE);
            showLoadingDialog();
            return;
        }
        // Every other type shows the status view over a hidden page; an unknown type such as 0
        // leaves the status view's content as it was.
        binding.statusView.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
        switch (type) {
            case 2:
                binding.statusView.showNetError();
                break;
            case 3:
                binding.statusView.showNotFound();
                break;
            case 4:
                binding.statusView.showServerError();
                break;
            case 1:
                binding.statusView.showLoading();
                break;
            case 6:
                binding.titleBar.barBackground.setVisibility(View.GONE);
                binding.statusView.showLoading();
                break;
            default:
                break;
        }
    }

    public final void showWebContent() {
        hasError = false;
        // A transparent web view background lets the container show through where the page draws
        // nothing.
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setVisibility(View.VISIBLE);
        binding.statusView.setVisibility(View.GONE);
        binding.statusView.stopLoadingAnim();
    }

    public final void showSslErrorDialog(SslErrorHandler handler) {
        // Skips a destroyed activity, whose window can no longer show a dialog.
        if (isDestroyed()) {
            return;
        }
        if (sslErrorDialog == null) {
            sslErrorDialog = new ConfirmDialog(this);
            sslErrorDialog.setMessage(R.string.belsavan_web_ssl_error);
        }
        // Rebinding on each call makes the buttons act on this error's handler: confirm proceeds
        // with the load, cancel aborts it and closes the activity.
        sslErrorDialog.setAffirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sslErrorDialog.dismiss();
                handler.proceed();
            }
        });
        sslErrorDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sslErrorDialog.dismiss();
                handler.cancel();
                WebBrowseActivity.this.finish();
            }
        });
        // A dialog already on screen is reused with the new listeners.
        if (!sslErrorDialog.isShowing()) {
            sslErrorDialog.show();
        }
    }

    /**
     * Both overrides only call super; the title comes from the view model instead.
     */
    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    public final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.info("H5Activity", "-->onPageStarted:" + url);
            // Each load resets the error state, and no network marks it as error type 2 before any
            // error callback arrives.
            loadStartTime = System.currentTimeMillis();
            hasError = false;
            showViewType = 0;
            if (!DeviceInfo.isNetworkConnected()) {
                showViewType = 2;
                hasError = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.info("H5Activity", "-->onPageFinished:" + url);
            // The load time is reported before the view is chosen, whether or not the load failed.
            long costTimes = System.currentTimeMillis() - loadStartTime;
            trackClick("E00319", JsonUtil.mapToJson(buildLoadParams(costTimes, hasError)));
            dismissLoadingDialog();
            pageFinished = true;
            // With an error the pending type is applied directly, e.g. ERROR_FILE_NOT_FOUND gives
            // 3 and showNotFound; without one, only 2 to 4 show an error and anything else shows
            // the page.
            if (hasError) {
                setViewType(showViewType);
            } else {
                LogUtils.info("H5Activity", "-->mShowViewType-->" + showViewType);
                switch (showViewType) {
                    case 2:
                        setViewType(2);
                        break;
                    case 3:
                        setViewType(3);
                        break;
                    case 4:
                        setViewType(4);
                        break;
                    default:
                        showWebContent();
                        break;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            LogUtils.error("H5Activity", "-->onReceivedError " + errorCode);
            hasError = true;
            // Not found maps to 3 (showNotFound), connect failure to 4 (showServerError), and
            // every other code to 2 (showNetError).
            switch (errorCode) {
                case ERROR_FILE_NOT_FOUND:
                    showViewType = 3;
                    break;
                case ERROR_CONNECT:
                    showViewType = 4;
                    break;
                default:
                    showViewType = 2;
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.error("H5Activity", "-->onReceivedSslError" + error.getPrimaryError());
            // The decision to continue or abort is left to the dialog.
            showSslErrorDialog(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A link type below 1 lets the WebView load the URL; type 1 does so only when its path
            // is not registered; otherwise Router opens it and true stops the WebView. E.g. type 1
            // with an unregistered path returns false.
            Router.Link routeInfo = new Router.Link(request.getUrl().toString(), 2);
            String path = routeInfo.uri.getPath();
            int matchResult = routeInfo.type;
            if (matchResult < 1) {
                return false;
            } else if (matchResult == 1
                    && !Router.isRegistered(path, 1)) {
                return false;
            } else {
                Router.open(view.getContext(), request.getUrl().toString(), null);
            }
            return true;
        }
    };

    /**
     * check the stored H5 cache flag against the current one
     * if it changed-->clear all the H5 caches
     */
    public void checkCacheVersion() {
        // The stored flag is compared with DeviceParams.appPackage; on any difference the WebView
        // cache is cleared and the new value saved, and an empty current value skips the check.
        String oldAppPackage = SharedPrefsUtil.getValue(ConfigItem.h5VersionFlag());
        String currentAppPackage = DeviceParams.appPackage;
        if (StringUtils.isNotEmpty(currentAppPackage) && !currentAppPackage.equals(oldAppPackage)) {
            clearWebViewCache(binding.webView);
            SharedPrefsUtil.saveItems(ConfigItem.h5VersionFlag().withValue(currentAppPackage));
        }
    }

    public final void applyTransparentBars(Activity act) {
        act.getWindow().setStatusBarColor(Color.TRANSPARENT);
        act.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // layout insets from changing as bars show or hide.
        act.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
