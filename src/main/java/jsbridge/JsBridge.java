package jsbridge;

import callback.Consumer;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.WebNotifyEvent;
import com.dravano.platform.vm.BrowseViewModel;

import org.json.JSONObject;

/**
 * The object a page's script calls. call() runs a route url through the router, request() is the
 * page's HTTP proxy. Each answer comes back to the page as a notification whose notifyId is the
 * callbackId the script passed, through the same channel as other native notifications. The page
 * reaches it as window.JsBridge (NAME).
 */
public class JsBridge {

    public static final String NAME = "JsBridge";

    private final BrowseViewModel viewModel;

    public JsBridge(BrowseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @JavascriptInterface
    public void call(String data, String callbackId) {
        viewModel.runOnBackground(data, result -> answer(callbackId, result));
    }

    @JavascriptInterface
    public void request(String data, String callbackId) {
        viewModel.handleH5Request(data, result -> answer(callbackId, result));
    }

    private void answer(String callbackId, String result) {
        WebNotifyEvent<String> event = new WebNotifyEvent<>();
        event.setNotifyId(callbackId);
        event.setData(result);
        BaseApplication.runOnMainThread(() -> viewModel.webNotifyEvent.setValue(event));
    }

    /** Hands one notification (JSON text) to the page's window.onNativeNotify. */
    public static void sendToWeb(WebView webView, String json) {
        webView.evaluateJavascript("window.onNativeNotify && window.onNativeNotify(" + json + ")", null);
    }

    public static void pauseWeb(WebView webView) {
        webView.onPause();
    }

    public static void resumeWeb(WebView webView) {
        webView.onResume();
    }

    /** Tells the page that a page it opened asked for an update of the given type. */
    public static void markUpdate(WebView webView, String type) {
        sendToWeb(webView, "{\"notifyId\":" + JSONObject.quote(type) + "}");
    }

    /** Asks the page's window.onNativeBack whether it handled the back press. */
    public static void handleBack(WebView webView, Consumer<Boolean> consumer) {
        webView.evaluateJavascript("window.onNativeBack ? window.onNativeBack() : false",
                value -> consumer.onValue("true".equals(value)));
    }
}
