package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.event.ServiceContainer;
import android.webkit.WebResourceRequest;

import androidx.recyclerview.widget.RecyclerView;

import app.imageviewer.ImagePreviewActivity;
import app.language.LoginActivity;
import app.language2.PersonActivity;
import app.launch.StartApp;
import app.router.Router;
import app.session.AccountManager;

import com.dravano.platform.entity.WebNotifyEvent;
import com.youth.banner.Banner;

import jsbridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/** The web page container and the page's bridge calls, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebJobsTest {

    StartApp host;
    ShadowWebView web;
    JsBridge bridge;

    /** Logs in as a new visitor the way a user does, then opens a page as a link to it does. */
    WebBrowseActivity openPage(String query) throws Exception {
        host = new StartApp();
        host.launch();
        if (host.current() instanceof LoginActivity) {
            host.step("tap ivAgree");
            host.step("tap btnVisitor");
        }
        // a run after the first one starts logged in (the account is kept in static state)
        Router.open(host.current() != null ? host.current() : RuntimeEnvironment.getApplication(), StandInServer.start().url + "/h5/page" + query, null);
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        WebBrowseActivity page = (WebBrowseActivity) host.current();
        web = shadowOf(page.binding.webView);
        bridge = (JsBridge) web.getJavascriptInterface(JsBridge.NAME);
        return page;
    }

    /** What the page was last told: the script the app ran in it. */
    String toPage() throws Exception {
        host.settle(1500);
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsReachTheAppAndAnswersReachThePage() throws Exception {
        WebBrowseActivity page = openPage("?windowType=fullScreen");
        assertTrue(web.getLastLoadedUrl().endsWith("/h5/page?windowType=fullScreen"));
        assertTrue(page.fullScreen);

        bridge.call("/setTitle?title=Shop", "t1");
        host.settle(500);
        assertEquals("Shop", page.binding.titleBar.titleText.getText().toString());

        bridge.call("/getUserInfo", "u1");
        String answer = toPage();
        assertTrue(answer, answer.contains("u1") && answer.contains(AccountManager.getInstance().getUserBean().getUserId()));

        bridge.call("/putStorage?key=k&value=v1", "s1");
        bridge.call("/getStorage?key=k", "s2");
        answer = toPage();
        assertTrue(answer, answer.contains("s2") && answer.contains("v1"));

        bridge.request("{\"url\":\"/api/v2/ums/info/getUmsCenter\",\"params\":{}}", "r1");
        answer = toPage();
        assertTrue(answer, answer.contains("r1") && answer.contains("userBalance"));

        WebNotifyEvent<String> event = new WebNotifyEvent<>();
        event.setNotifyId("NOTIFY_MATCH_SUCCESS");
        ServiceContainer.getInstance().post(event);
        assertTrue(toPage().contains("NOTIFY_MATCH_SUCCESS"));

        bridge.call("/modelData?windowType=fullTrans&barHidden=1", "m1");
        host.settle(500);
        assertEquals(android.view.View.GONE, page.binding.titleBar.getRoot().getVisibility());
        host.step("back");
        assertTrue(host.current() == page);

        java.util.List<String> bus = new java.util.ArrayList<>();
        ServiceContainer.getInstance().observe(String.class).subscribe(bus::add);
        bridge.call("/closeNative?pcode=P00030", "n1");
        host.settle(500);
        assertTrue(bus.contains("P00030"));

        bridge.call("/close", "c1");
        host.settle(1000);
        assertTrue(!(host.current() instanceof WebBrowseActivity));
    }

    @Test
    public void aPageLinkOpensItsScreenWhosePictureOpensThePreviewWithReport() throws Exception {
        WebBrowseActivity page = openPage("");
        android.net.Uri link = android.net.Uri.parse(StandInServer.start().url + "/providerHome?userId=p1001");
        page.webViewClient.shouldOverrideUrlLoading(page.binding.webView, new WebResourceRequest() {
            public android.net.Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        assertTrue(host.until(PersonActivity.class, 5000));
        host.settle(2000);
        Banner<?, ?> banner = ((PersonActivity) host.current()).binding.banner;
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        assertTrue(host.until(ImagePreviewActivity.class, 3000));
        host.step("tap image_more");
        host.step("tap report_tv");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        String url = ((WebBrowseActivity) host.current()).url;
        assertTrue(url, url.contains("/h5/report") && url.contains("userId=p1001") && url.contains("reportType="));
    }

    @Test
    public void withTheStoreAbsentProductsAndPurchaseAnswerUnavailable() throws Exception {
        openPage("");
        bridge.call("/getGoodsList?skuList=coins_100", "g1");
        String answer = toPage();
        assertTrue(answer, answer.contains("g1") && answer.contains("-101"));

        bridge.call("/pay?payType=google&params=" + android.net.Uri.encode("{\"sku\":\"coins_100\",\"orderID\":\"o1\"}"), "p1");
        answer = toPage();
        assertTrue(answer, answer.contains("p1") && answer.contains("-101"));
    }
}
