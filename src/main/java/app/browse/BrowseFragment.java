/*
 * Shows a web page in a WebView, with a load view on top that shows a loading or error state until
 * the page finishes. The WebViewClient shares two fields across its callbacks: `onPageStarted` and
 * `onReceivedError` set `hasError` and a `viewType` code, and `onPageFinished` reads them to
 * report load time, choose the state to show, and reset them. Links that `Router` classifies with
 * a positive type are opened through `Router` instead of the WebView. Page script reaches the view
 * model through `JsBridge`. The fragment observes the view model's events, runs each one through
 * `Router` and returns the JSON result to the script callback, and also pushes notify events to
 * the page.
 */
package app.browse;

import app.router.Router;
import bridge.ResultCallback2;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;

import utils.DeviceInfo;
import utils.JsonUtil;
import utils.LogUtils;
import utils.StringUtils;

import app.config.DeviceParams;

import jsbridge.JsEvent;
import jsbridge.JsBridge;

import ui.helpers.ConfirmDialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.BR;
import com.dravano.platform.R;
import com.dravano.platform.base.AppViewModelFactory;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.databinding.AiBrowseFragmentBinding;
import com.dravano.platform.entity.WebNotifyEvent;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.vm.BrowseViewModel;

import java.util.HashMap;
import java.util.Map;

public class BrowseFragment extends BaseFragment<AiBrowseFragmentBinding, BrowseViewModel> {

    /**
     * Full URL from the arguments, loaded by `initData`.
     */
    public String url;
    /**
     * Set by `onPageStarted` so that `onPageFinished` can compute the load duration.
     */
    public long startTime;

    /**
     * Set by the load callbacks and cleared in `onPageFinished` after the error state is shown, so
     * one failed load does not mark the next one.
     */
    public boolean hasError;

    public static final String TAG = BrowseFragment.class.getSimpleName();
    /**
     * Uses the same codes as `showState` (2, 3, 4 for errors), or 0 for no error pending.
     */
    public int viewType;
    /**
     * Created lazily on the first SSL error and then reused for later ones.
     */
    public ConfirmDialog sslDialog;

    /**
     * Stores the URL under the "url" key, which `readArguments` reads back.
     */
    public static BrowseFragment newInstance(String url) {
        BrowseFragment fragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.ai_browse_fragment;
    }

    @Override
    public BrowseViewModel createViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getAppContext())).get(BrowseViewModel.class);
    }

    @Override
    public void readArguments() {
        url = getArguments().getString("url");
        if (StringUtils.isNotEmpty(url)) {
            int index = url.indexOf("?");
            if (index != -1) {
                pageUrl = url.substring(0 ,index);
            } else {
                pageUrl = url;
            }
        }
    }

    public String pageUrl;

    @Override
    public void initData() {
        // Runs before the first load, so a stale cache is cleared before this page can use it.
        checkCacheVersion();
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setDomStorageEnabled(true);
        //不保存用户名和密码
        binding.webView.getSettings().setSaveFormData(false);
        binding.webView.getSettings().setSavePassword(false);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        // Script calls on the object registered under `JsBridge.NAME` are forwarded into the view
        // model, which emits the events observed in `observeViewModelEvents`.
        JsBridge mInput = new JsBridge(viewModel);
        binding.webView.addJavascriptInterface(mInput, JsBridge.NAME);

        // Loading state stays visible until `onPageFinished` replaces it.
        showState(1);
        binding.webView.loadUrl(url);
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            LogUtils.d(TAG, "-->onPageFinished:" + pageUrl);
            // Elapsed time since the most recent `onPageStarted`.
            long time = System.currentTimeMillis() - startTime;
            reportEvent("E00320", "load", JsonUtil.toJson(buildLoadParams(time, hasError)));
            dismissLoadingDialog();
            // On error, the recorded state is shown and both flags are reset. Otherwise a leftover
            // 2–4 code still shows its state, and any other value reveals the page.
            if (hasError) {
                showState(viewType);
                hasError = false;
                viewType = 0;
            } else {
                LogUtils.d(TAG, "-->mShowViewType-->" + viewType);
                switch (viewType) {
                    case 2:
                        showState(2);
                        break;
                    case 3:
                        showState(3);
                        break;
                    case 4:
                        showState(4);
                        break;
                    default:
                       showContent();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.d(TAG, "-->onPageStarted:" + url);
            startTime = System.currentTimeMillis();
            // Being offline at start already counts as a server-error state (2), even if no error
            // callback follows.
            if (!DeviceInfo.isNetworkAvailable()) {
                viewType = 2;
                hasError = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.e(TAG,"-->onReceivedError " + errorCode);
            hasError = true;
            // ERROR_FILE_NOT_FOUND maps to 3 (not found), ERROR_CONNECT maps to 4 (net error), and
            // any other code maps to 2.
            switch (errorCode){
                case WebViewClient.ERROR_FILE_NOT_FOUND: // 找不到文件
                    viewType = 3;
                    break;
                case WebViewClient.ERROR_CONNECT:
                    viewType = 4;
                    break;
                default:
                    viewType = 2;
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.e(TAG,"-->onReceivedSslError" + error.getPrimaryError());
            // The handler is left undecided until the user chooses in the dialog.
            showSslErrorDialog(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Router.Link link = new Router.Link(request.getUrl().toString(), 2);
            String path = link.uri.getPath();
            int type = link.type;
            // Returning false lets the WebView load the URL itself. A type below 1 loads in place,
            // and so does a type-1 path that is not registered. A registered type-1 path, or any
            // type of 2 or more, goes to `Router.open`.
            if (type < 1) {
                return false;
            }
            if (type == 1) {
                if (!Router.isRegistered(path, 1)) {
                    return false;
                }
            }
            Router.open(view.getContext(), request.getUrl().toString(), null);
            return true;
        }
    };

    /**
     * Both overrides only delegate to the default behaviour.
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

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming are paired with the "P00031" forward/load tracking calls, each
        // carrying `pageUrl`.
        JsBridge.pauseWeb(binding.webView);
        trackForwardWithParams("P00031", buildBaseParams());
    }

    @Override
    public void onResume() {
        super.onResume();
        JsBridge.resumeWeb(binding.webView);
        trackLoadWithParams("P00031", buildBaseParams());
    }

    // clears the web cache once whenever the stored flag differs from the current value
    public final void checkCacheVersion() {
        String flag = SharedPrefsUtil.getValue(ConfigItem.h5VersionFlag());
        String mCurVersion = DeviceParams.appPackage;
        if (StringUtils.isNotEmpty(mCurVersion) && !mCurVersion.equals(flag)) {
            clearWebCache(binding.webView);
            SharedPrefsUtil.saveItems(ConfigItem.h5VersionFlag().withValue(mCurVersion));
        }
    }

    public final void clearWebCache(WebView webView) {
        // Passing true also removes disk-cached files, not just the in-memory cache.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }

    @Override
    public void observeViewModelEvents() {
        // Observers are bound to this fragment's lifecycle, so events are delivered only while it
        // is active.
        viewModel.resultEvent.observe(this, this::handleJsEvent);
        viewModel.webNotifyEvent.observe(this, this::notifyWeb);
    }

    private void handleJsEvent(JsEvent jsEvent) {
        // The routed `Result` is serialized to JSON and handed back through the event's own
        // callback, so the page receives the answer to its request.
        Router.execute(getContext(), jsEvent.url, new ResultCallback2() {
            @Override
            public void onResult(Result result) {
                String data = result.toJsonStr();
                LogUtils.i(TAG, "-->jsEvent:" + data);
                jsEvent.callback.onResult(data);
            }
        });
    }

    private void notifyWeb(WebNotifyEvent event) {
        // Serializes the whole event and sends it into the page through `JsBridge`.
        String data = JsonUtil.toJsonString(event);
        LogUtils.d(TAG, "-->notify data：" + data);
        JsBridge.sendToWeb(binding.webView, data);
    }

    public final void showSslErrorDialog(SslErrorHandler handler) {
        // Skipped when the fragment is detached, since the dialog needs its context. The error is
        // then left unanswered.
        if (!isAdded()) {
            return;
        }
        if (sslDialog == null) {
            sslDialog = new ConfirmDialog(getContext());
            sslDialog.setMessage(R.string.belsavan_web_ssl_error);
        }
        // The listeners are rebound on every call, so the buttons always act on the most recent
        // handler, even when the dialog is already showing.
        sslDialog.setAffirmClickListener(v -> onSslProceed(handler, v));
        sslDialog.setCancelClickListener(v -> onSslCancel(handler, v));
        if (!sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    private void onSslProceed(SslErrorHandler handler, View v) {
        sslDialog.dismiss();
        handler.proceed();
    }

    private void onSslCancel(SslErrorHandler handler, View v) {
        sslDialog.dismiss();
        handler.cancel();
    }

    public final void showContent() {
        hasError = false;
        // Clears any error flag and hides the load view, making the WebView visible over a
        // transparent background.
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setVisibility(View.VISIBLE);
        binding.loadView.setVisibility(View.GONE);
        binding.loadView.stopLoadingAnim();
    }

    // 1 loading, 2 error, 3 page not found, 4 connection failed
    public final void showState(int showViewType) {
        // The WebView is not hidden here, and an unknown code leaves the load view in whatever
        // state it already had.
        binding.loadView.setVisibility(View.VISIBLE);
        switch (showViewType) {
            case 1:
                binding.loadView.showLoading();
                break;
            case 2:
                binding.loadView.showServerError();
                break;
            case 3:
                binding.loadView.showNotFound();
                break;
            case 4:
                binding.loadView.showNetError();
                break;
        }
    }

    public final Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("url", pageUrl);
        return params;
    }

    /**
     * Parameters for the "E00320" load report. `loadTime` is in milliseconds.
     */
    public final Map<String, Object> buildLoadParams(long loadTime, boolean isError) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", pageUrl);
        params.put("loadTime", loadTime);
        params.put("isError", isError);
        return params;
    }

    @Override
    public int getVariableId() {
        return BR.h5ViewModel;
    }
}
