/*
 * Builds each page url from the init config and opens it in WebBrowseActivity. Every open goes
 * through config(), which reads the stored init bean, so that bean must be loaded first. A page
 * whose url is empty in the config is not opened, and nothing is reported.
 */
package router;

import app.browse.WebBrowseActivity;
import app.session.InitStore;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belsavan.call.bean.InitConfig;

/**
 * Opens the VIP, recharge and evaluation pages that the init config names, telling the page
 * where it was opened from; autoOpen asks the page to open its purchase at once.
 */
public class PageRouter {

    /** The VIP page. */
    public static void openPage(Context context, String pageSource, boolean autoOpen) {
        // The VIP page reuses pageSource as its pageCode.
        open(context, config().getVipPage(), pageSource, null, pageSource, autoOpen);
    }

    /** The recharge page for calling toUserId. */
    public static void openPage(Context context, String pageSource, String toUserId, String pageCode, boolean autoOpen) {
        open(context, config().getCallPage(), pageSource, toUserId, pageCode, autoOpen);
    }

    public static void openRechargePage(Context context, String pageSource, boolean autoOpen) {
        // Opens the same recharge page as the toUserId overload, but with no user and with
        // pageSource as the pageCode.
        open(context, config().getCallPage(), pageSource, null, pageSource, autoOpen);
    }

    public static void openEvaluatePage(Context context, String channelId) {
        String url = config().getEvaluate();
        if (!TextUtils.isEmpty(url)) {
            WebBrowseActivity.start(context, Uri.parse(url).buildUpon()
                    .appendQueryParameter("channelId", channelId).build().toString());
        }
    }

    private static InitConfig config() {
        return InitStore.getInstance().getInitBean().getInitConfig();
    }

    private static void open(Context context, String url, String pageSource, String toUserId, String pageCode, boolean autoOpen) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // These parameters are appended to any query the configured url already has; for the VIP
        // page, pageSource "home" with autoOpen true adds
        // pageSource=home&pageCode=home&autoOpen=true.
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("pageSource", pageSource)
                .appendQueryParameter("pageCode", pageCode)
                .appendQueryParameter("autoOpen", String.valueOf(autoOpen));
        // toUserId is added only when it is non-empty.
        if (!TextUtils.isEmpty(toUserId)) {
            builder.appendQueryParameter("toUserId", toUserId);
        }
        WebBrowseActivity.start(context, builder.build().toString());
    }
}
