/*
 * Starts the app through StartApp up to the main screen, backed by StandInServer, and exercises
 * the web page screen and the web menu tab. A page's bridge calls are made directly on the
 * JsBridge object the screen registered on its WebView. The app's answers are read back as the
 * last script it evaluated in that WebView. openPage fills the host, web and bridge fields that
 * toPage and pick rely on, so it or an equivalent setup must come first. host.until waits for a
 * given screen to become current within a timeout in ms, and host.settle gives the app time to
 * run. Other tests cover link routing, media picking and upload, the discover video player, a
 * menu-defined tab, purchase recovery without a store, and the location, permission, tracking,
 * browser and reload handlers.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.manager.BillingManager;
import app.event.ServiceContainer;
import app.imageviewer.ImagePreviewActivity;
import app.language2.PersonActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.router.Router;
import app.session.AccountManager;

import com.belsavan.call.biz.aidiscover.AIDiscoverFragment;
import com.belsavan.call.biz.aidiscover.AIDiscoverListFragment;
import com.dravano.platform.entity.WebNotifyEvent;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.youth.banner.Banner;

import jsbridge.JsBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/** The web page container and tab, the page's bridge calls, media upload, the video player and purchase recovery, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebJobsTest {

    /**
     * Shared state set by openPage or by a test's own setup, and read by toPage and pick.
     */
    StartApp host;
    ShadowWebView web;
    JsBridge bridge;

    /** Starts the app up to the main screen, then opens a page as a link to it does. */
    WebBrowseActivity openPage(String query) throws Exception {
        host = StartApp.toMain();
        // The query is passed through unchanged, so page options such as windowType reach the
        // screen as part of its URL.
        Router.open(host.current(), StandInServer.start().url + "/h5/page" + query, null);
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        WebBrowseActivity page = (WebBrowseActivity) host.current();
        // The WebView's shadow exposes the last loaded URL and the last evaluated script, which is
        // how answers to the page are read.
        web = shadowOf(page.binding.webView);
        // Calls on this object stand in for the page's JavaScript calling into the app.
        bridge = (JsBridge) web.getJavascriptInterface(JsBridge.NAME);
        return page;
    }

    /** What the page was last told: the script the app ran in it. */
    String toPage() throws Exception {
        // The wait lets asynchronous handlers, such as network requests, answer first. Only the
        // last script is kept, so each check must follow the call it reads.
        host.settle(1500);
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsReachTheAppAndAnswersReachThePage() throws Exception {
        WebBrowseActivity page = openPage("?windowType=fullScreen");
        assertTrue(web.getLastLoadedUrl().endsWith("/h5/page?windowType=fullScreen"));
        // windowType=fullScreen in the URL is what sets the screen's fullScreen flag.
        assertTrue(page.fullScreen);

        // Each call takes a path with query parameters plus a callback id, and the id comes back
        // in the answer so the page can match it.
        bridge.call("/setTitle?title=Shop", "t1");
        host.settle(500);
        assertEquals("Shop", page.binding.titleBar.titleText.getText().toString());

        bridge.call("/getUserInfo", "u1");
        String answer = toPage();
        assertTrue(answer, answer.contains("u1") && answer.contains(AccountManager.getInstance().getUserBean().getUserId()));

        // The put and get share the key k, so the second answer holding v1 shows the value was
        // stored.
        bridge.call("/putStorage?key=k&value=v1", "s1");
        bridge.call("/getStorage?key=k", "s2");
        answer = toPage();
        assertTrue(answer, answer.contains("s2") && answer.contains("v1"));

        bridge.request("{\"url\":\"/api/v2/ums/info/getUmsCenter\",\"params\":{}}", "r1");
        answer = toPage();
        assertTrue(answer, answer.contains("r1") && answer.contains("userBalance"));

        // An event posted on the app's bus with a notify id is passed on to the page as script.
        WebNotifyEvent<String> event = new WebNotifyEvent<>();
        event.setNotifyId("NOTIFY_MATCH_SUCCESS");
        ServiceContainer.getInstance().post(event);
        assertTrue(toPage().contains("NOTIFY_MATCH_SUCCESS"));

        // barHidden=1 hides the title bar. The assertion after back requires that this page then
        // stays current.
        bridge.call("/modelData?windowType=fullTrans&barHidden=1", "m1");
        host.settle(500);
        assertEquals(android.view.View.GONE, page.binding.titleBar.getRoot().getVisibility());
        host.step("back");
        assertTrue(host.current() == page);

        java.util.List<String> bus = new java.util.ArrayList<>();
        // closeNative is expected to post its pcode as a String on the app's bus, which this
        // subscription collects.
        ServiceContainer.getInstance().observe(String.class).subscribe(bus::add);
        bridge.call("/closeNative?pcode=P00030", "n1");
        host.settle(500);
        assertTrue(bus.contains("P00030"));

        bridge.call("/close", "c1");
        host.settle(1000);
        // close finishes the page screen, so some other screen is current afterwards.
        assertTrue(!(host.current() instanceof WebBrowseActivity));
    }

    @Test
    public void aPageLinkOpensItsScreenWhosePictureOpensThePreviewWithReport() throws Exception {
        WebBrowseActivity page = openPage("");
        android.net.Uri link = android.net.Uri.parse(StandInServer.start().url + "/providerHome?userId=p1001");
        // A hand-built request stands in for a tapped link in the main frame. The client is
        // expected to route the /providerHome link to the provider's screen with its userId.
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
        // A ViewPager2's first child is its internal RecyclerView, which is needed to find the
        // view holder of the current page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // the first page is the provider's video: a swipe brings the first picture
        banner.setCurrentItem(banner.getViewPager2().getCurrentItem() + 1, false);
        host.settle(500);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        assertTrue(host.until(ImagePreviewActivity.class, 3000));
        host.step("tap image_more");
        host.step("tap report_tv");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        String url = ((WebBrowseActivity) host.current()).url;
        // The report page URL must carry the provider's id and a report type.
        assertTrue(url, url.contains("/h5/report") && url.contains("userId=p1001") && url.contains("reportType="));
    }

    @Test
    public void withTheStoreAbsentProductsAndPurchaseAnswerUnavailable() throws Exception {
        openPage("");
        // With no store present, product lookup answers the page with -101 under its callback id.
        bridge.call("/getGoodsList?skuList=coins_100", "g1");
        String answer = toPage();
        assertTrue(answer, answer.contains("g1") && answer.contains("-101"));

        // The pay params JSON is URL-encoded, so it arrives as a single query value.
        bridge.call("/pay?payType=google&params=" + android.net.Uri.encode("{\"sku\":\"coins_100\",\"orderID\":\"o1\"}"), "p1");
        answer = toPage();
        assertTrue(answer, answer.contains("p1") && answer.contains("-101"));
    }

    /**
     * The page asks for media, and the user picks the file in the picker and taps complete. The picker's
     * double-tap guard starts at 0 in a new process; here its time would stay from an earlier test of
     * this JVM, whose clock starts over.
     */
    void pick(String call, String callbackId, File file) throws Exception {
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // The field is static, so null is passed as the target.
        lastTap.setLong(null, 0);
        bridge.call(call, callbackId);
        assertTrue(host.until(PictureSelectorSupporterActivity.class, 3000));
        FragmentActivity picker = (FragmentActivity) host.current();
        // The picker's first fragment is its media grid. The file is selected directly rather than
        // by tapping a cell, and the test requires confirmSelect to return 0.
        PictureCommonFragment grid = (PictureCommonFragment) picker.getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, grid.confirmSelect(LocalMedia.generateLocalMedia(picker, file.getPath()), false));
        // Tapping complete hands the selection back to the app, which then processes and uploads
        // it.
        host.step("tap ps_tv_complete");
    }

    /** The uploaded files' addresses in the page's last answer. */
    List<String> uploaded(String answer) {
        List<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("http://[^\\\\\"]+").matcher(answer);
        while (m.find()) urls.add(m.group());
        return urls;
    }

    @Test
    public void aPickedImageIsCroppedCompressedAndUploadedAndTheFileListGoesBackToThePage() throws Exception {
        WebBrowseActivity page = openPage("");
        File photo = new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        // Random opaque pixels from a fixed seed are nearly incompressible. At quality 100 the
        // JPEG therefore passes 60 KiB, which forces the app to compress it.
        for (int y = 0; y < 600; y++) for (int x = 0; x < 800; x++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(photo.length() > 60 * 1024);

        // A 1:1 crop ratio is requested, which the square check on the uploaded file confirms.
        pick("/chooseAndUpload?mediaType=image&enableCrop=true&cropRatioWidth=1&cropRatioHeight=1", "i1", photo);
        String answer = toPage();
        assertTrue(answer, answer.contains("i1") && answer.contains("200"));
        List<String> files = uploaded(answer);
        assertEquals(answer, 1, files.size());
        byte[] sent;
        try (InputStream in = new URL(files.get(0)).openStream()) {
            sent = in.readAllBytes();
        }
        // At most 60 KiB and square means the upload was both compressed and cropped.
        assertTrue(sent.length <= 60 * 1024);
        Bitmap square = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(square.getWidth(), square.getHeight());
    }

    /** A video on the device, as the media framework reads it: its length, size and first frame. */
    File clip(Context context, String name, int ms) throws Exception {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is irrelevant, because the shadow retriever answers from the metadata
            // registered below by file path.
            out.write(new byte[4096]);
        }
        // Duration in ms, a 640×480 size, and one 64×48 frame at time 1 are what the app reads
        // from the clip.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Robolectric's ParcelFileDescriptor can't close in a JVM that doesn't open java.io to it, so the
        // app's file provider hands the video to the compressor as a plain stream
        shadowOf(context.getContentResolver()).registerInputStream(
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), new FileInputStream(file));
        return file;
    }

    @Test
    public void aPickedVideoOfFiveToTwentySecondsIsUploadedWithItsCover() throws Exception {
        WebBrowseActivity page = openPage("");
        // At 4999 ms, just under five seconds, the app answers 1000 and uploads nothing.
        pick("/chooseAndUpload?mediaType=video", "v1", clip(page, "short.mp4", 4999));
        String answer = toPage();
        assertTrue(answer, answer.contains("v1") && answer.contains("1000") && uploaded(answer).isEmpty());

        // At 8000 ms, inside the allowed range, the video and its cover are both uploaded.
        pick("/chooseAndUpload?mediaType=video", "v2", clip(page, "clip.mp4", 8000));
        // The extra wait covers compression and two uploads before toPage's own wait.
        host.settle(1500);
        answer = toPage();
        assertTrue(answer, answer.contains("v2") && answer.contains("200"));
        List<String> files = uploaded(answer);
        assertEquals(answer, 2, files.size());
        // The unequal endsWith results mean exactly one of the two files is the .mp4 video and the
        // other is its image cover.
        assertTrue(answer, answer.contains("video") && answer.contains("image") && files.get(0).endsWith(".mp4") != files.get(1).endsWith(".mp4"));
    }

    @Test
    public void aDiscoverVideoPlaysFullScreenAndItsReportOpensTheReportPage() throws Exception {
        host = StartApp.toMain();
        // The main screen's first fragment is the discover screen, and its page 1 holds the list
        // used here.
        AIDiscoverFragment discover = (AIDiscoverFragment) ((MainActivity) host.current()).fragments.get(0);
        discover.binding.viewPage.setCurrentItem(1);
        host.settle(1500);
        AIDiscoverListFragment list = (AIDiscoverListFragment) discover.pageFragments.get(1);
        // The first item's user id is the one the report URL must carry.
        String userId = list.viewModel.discoverList.get(0).getUserId();
        // Tapping the first item's report icon is expected to open the video player.
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.belsavan.call.R.id.aiDiscoverReportIcon).performClick();
        assertTrue(host.until(VideoActivity.class, 3000));
        VideoActivity player = (VideoActivity) host.current();
        assertTrue(player.videoUrl.endsWith(".mp4"));
        assertTrue(player.videoView.isPlaying());
        // FLAG_SECURE must be set on the player's window.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        player.videoView.seekTo(1500); // played on for a while
        host.step("tap video_more");
        host.step("tap report_tv");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        String url = ((WebBrowseActivity) host.current()).url;
        // A report from the player uses reportType=3 and carries the discover item's user id.
        assertTrue(url, url.contains("/h5/report") && url.contains("reportType=3") && url.contains("userId=" + userId));
        // back from the report page, the video plays on
        host.step("back");
        assertTrue(host.until(VideoActivity.class, 3000));
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void aWebTabOfTheMenuShowsItsPageWithTheBridge() throws Exception {
        String link = StandInServer.start().url + "/h5/events";
        Map<String, Object> menu = new HashMap<>();
        menu.put("code", "2160");
        menu.put("parentCode", "0");
        menu.put("title", "Events");
        menu.put("sortCode", 5);
        menu.put("normalColor", "#8a8a8a");
        menu.put("selectColor", "#7c4dff");
        menu.put("link", link);
        StandInServer.start().addMenu(menu);
        host = StartApp.toMain();
        MainActivity main = (MainActivity) host.current();
        host.step("tap Events");
        // The current page of the main view pager after the tap is the tab's fragment.
        BrowseFragment tab = (BrowseFragment) main.fragments.get(main.binding.viewPager.getCurrentItem());
        web = shadowOf(tab.binding.webView);
        assertEquals(link, web.getLastLoadedUrl());
        bridge = (JsBridge) web.getJavascriptInterface(JsBridge.NAME);
        bridge.call("/getUserInfo", "u2");
        String answer = toPage();
        assertTrue(answer, answer.contains("u2") && answer.contains(AccountManager.getInstance().getUserBean().getUserId()));
        bridge.call("/pay?payType=google&params=" + android.net.Uri.encode("{\"sku\":\"coins_100\",\"orderID\":\"o2\"}"), "p2");
        answer = toPage();
        // The store is absent in the tab as well, so pay answers -101 here too.
        assertTrue(answer, answer.contains("p2") && answer.contains("-101"));
    }

    @Test
    public void purchaseRecoveryOnStartFindsTheStoreAbsentAndRetriesWithBackoff() throws Exception {
        // Traces from earlier tests are counted first, so that only setups from this start are
        // compared.
        long before = StandInServer.start().traces().stream().filter(t -> t.contains("E00621")).count();
        // Clearing the instance lets this start create a fresh manager, whose retry delay begins
        // again.
        BillingManager.instance = null;
        host = StartApp.toMain();
        BillingManager billing = BillingManager.instance;
        assertFalse(billing.billingClient.isReady());
        // Waiting past the current retry delay by one second gives at least one retry time to run.
        host.settle(billing.retryDelay + 1000);
        long setups = StandInServer.start().traces().stream().filter(t -> t.contains("E00621")).count() - before;
        // At least two setup traces, with the delay grown to at least 4000 ms, show the retries
        // back off.
        assertTrue(StandInServer.start().traces().toString(), setups >= 2 && billing.retryDelay >= 4000);
        // Neither of these event codes may be traced while no store is present.
        assertTrue(StandInServer.start().traces().stream().noneMatch(t -> t.contains("E00627") || t.contains("E00630")));
        assertFalse(billing.isBusy());
    }

    @Test
    public void theAppBridgeHandlersAnswerThePage() throws Exception {
        WebBrowseActivity page = openPage("");
        // the screen asks its own location manager whether location is on, the fetcher asks the app's
        ShadowLocationManager onScreen = shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE));
        ShadowLocationManager inApp = shadowOf((LocationManager) page.getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
        // With location off on the screen's manager, the page's call brings up the prompt to turn
        // it on, and back dismisses it.
        onScreen.setLocationEnabled(false);
        bridge.call("/getLocation", "l1");
        host.settle(500);
        host.find(page.getString(com.belsavan.call.R.string.belsavan_permission_please_turn_on_location_services));
        host.step("back");
        onScreen.setLocationEnabled(true);
        onScreen.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        inApp.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(14.5995);
        fix.setLongitude(120.9842);
        fix.setTime(System.currentTimeMillis());
        // The fix must reach the app context's manager, because that is the one the fetcher reads.
        inApp.simulateLocation(fix);
        bridge.call("/getLocation", "l2");
        String answer = toPage();
        assertTrue(answer, answer.contains("l2") && answer.contains("14.5995") && answer.contains("120.9842"));

        bridge.call("/requestPermission?scope=record", "a1");
        answer = toPage();
        assertTrue(answer, answer.contains("a1") && answer.contains("200"));

        bridge.call("/trackEvent?event=E09901&type=click&params=" + Uri.encode("{\"from\":\"page\"}"), "t1");
        host.settle(1000);
        assertTrue(StandInServer.start().traces().stream().anyMatch(t -> t.contains("E09901") && t.contains("page")));

        bridge.call("/openBrowser?url=" + Uri.encode("https://example.com/terms"), "o1");
        // Idling the main looper lets the handler start the browser intent before it is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/terms", browser.getDataString());
        host.settle(500);

        // a page this page opened asks it to reload, then closes
        Router.open(page, StandInServer.start().url + "/h5/second", null);
        host.settle(1500);
        assertTrue(host.current() instanceof WebBrowseActivity && host.current() != page);
        JsBridge second = (JsBridge) shadowOf(((WebBrowseActivity) host.current()).binding.webView).getJavascriptInterface(JsBridge.NAME);
        second.call("/reloadUrl", "r1");
        second.call("/close", "c1");
        host.settle(1000);
        assertTrue(host.current() == page);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("reloadUrl"));
    }
}
