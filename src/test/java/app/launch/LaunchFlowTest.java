/*
 * Tests the launch through LaunchActivity against StandInServer. It covers a new install, a launch
 * with no server answering, a returning user whose token renewal leads to language selection or
 * main, the upgrade dialog, deep links to web pages and a tab extra. newProcess clears the
 * singletons Robolectric keeps between tests and lets AccountManager restore a session from prefs.
 * A test can call it again partway through to imitate a restart that keeps what was saved.
 * StartApp hosts the launch, the taps and the waits.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.activity.ActivityStack;
import app.browse.WebBrowseActivity;
import app.cache2.SharedPrefsUtil;
import app.api.ApiFacade;
import app.config.AppConfig;
import app.config.DeviceParams;
import app.di.Injection;
import app.language.LanguageSelectActivity;
import app.language.LoginActivity;
import app.main2.MainActivity;
import app.session.AccountManager;
import app.session.InitStore;

import com.belsavan.call.bean.RegisterBean;
import com.belsavan.call.biz.im.AIMessageAllFragment;
import com.netease.nim.uikit.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The launch, through the app's own code against the stand-in server, as StartApp hosts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The store link the upgrade dialog should open, compared with the data of the intent it
     * starts.
     */
    static final String LINK = "market://details?id=com.belsavan.call";

    /** Each test is a new install on a device of its own. */
    @Before
    public void newInstall() {
        newProcess();
        DeviceParams.did = "device-" + System.nanoTime();
    }

    /** Robolectric keeps the app's singletons from test to test; a new process starts without them. */
    static void newProcess() {
        AccountManager.instance = null;
        ActivityStack.activities = null;
        InitStore.instance = null;
        SharedPrefsUtil.prefsCache.clear();
        // The session is restored straight after the reset; this is how a session saved earlier in
        // a test carries over the restart.
        AccountManager.getInstance().restoreSession();
    }

    @Test
    public void newInstallEndsOnLogin() throws Exception {
        StartApp host = new StartApp();
        host.launch();
        assertTrue(host.until(LoginActivity.class, 15000));
    }

    @Test
    public void withNoServerToAnswerTheLaunchStillEndsOnLogin() throws Exception {
        StartApp host = new StartApp();
        host.serve();
        // Port 0 picks a free loopback port, and closing the socket at the end of the try leaves
        // nothing listening there, so every launch request fails to connect.
        try (ServerSocket nobody = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + nobody.getLocalPort() + "/";
        }
        host.openFromLauncher();
        assertTrue(host.until(LoginActivity.class, 15000));
    }

    @Test
    public void returningUserRenewsTokenThenChoosesALanguageOrGoesToMain() throws Exception {
        StartApp host = new StartApp();
        host.serve();
        // What an earlier visitor login left behind, through the app's own code.
        ApiFacade api = Injection.provideRepository();
        // Registers with login way 5, the visitor way, and stores the answer as the session, as an
        // earlier visitor login would.
        AccountManager.getInstance().login(api.register(new RegisterBean(5, null)).blockingFirst().getData());
        newProcess();
        host.launch();
        // No language chosen yet: renewToken answers 6007.
        assertTrue(host.until(LanguageSelectActivity.class, 15000));
        host.close();

        // After this call the next launch goes to main rather than to language selection.
        api.addFollow("en", "").blockingFirst();
        newProcess();
        host = new StartApp();
        host.launch();
        host.closePopups();
        assertTrue(host.until(MainActivity.class, 15000));
        // Launch and login have closed, leaving only main as an open screen.
        assertEquals(1, host.screens.size());
    }

    @Test
    public void anUpgradeIsOfferedItsButtonOpensTheLinkAndOnlyAnOptionalOneCloses() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Version 2 with 0 is an upgrade that can be dismissed; the later publish with 1 hides
            // the close button.
            server.publishVersion(2, 0, LINK);
            StartApp host = new StartApp();
            host.launch();
            StartApp.click(host.find("updateView")); // a finger's tap; host.step's settle would take the started intent first
            assertEquals(LINK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
            host.step("tap closeView");
            assertTrue(host.until(LoginActivity.class, 5000));
            host.close();

            server.publishVersion(2, 1, LINK);
            newProcess();
            host = new StartApp();
            host.launch();
            // A forced upgrade hides its close button and keeps the launch screen on top.
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.closeView).getVisibility());
            assertTrue(host.current() instanceof LaunchActivity);
        } finally {
            // Resetting to version 1 with no link keeps later tests from meeting an upgrade
            // dialog.
            server.publishVersion(1, 0, "");
        }
    }

    @Test
    public void aWebLinkOpensItsPageOnASecureDomainClosingTheNamedOnesAndATabExtraOpensMainOnThatTab() throws Exception {
        StartApp host = StartApp.toMain();
        String base = StandInServer.start().url;
        WebBrowseActivity.start(host.current(), base + "/h5/recharge?from=main");
        host.settle(1000);
        Activity recharge = host.current();
        Application app = RuntimeEnvironment.getApplication();
        // closeUrls is a JSON array of paths; an open page whose address matches one of them is
        // closed when the linked page opens.
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("belsavan://main/web?url=" + Uri.encode(base + "/h5/vip")
                + "&closeUrls=" + Uri.encode("[\"/h5/recharge\"]"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(1500);
        assertTrue(recharge.isDestroyed());
        assertEquals(base + "/h5/vip", ((WebBrowseActivity) host.current()).getUrl());
        // A link to a domain other than the server's does not open, so the VIP page stays on top.
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("belsavan://main/web?url="
                + Uri.encode("https://pages.example.org/h5/vip"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(1500);
        assertEquals(base + "/h5/vip", ((WebBrowseActivity) host.current()).getUrl());

        app.startActivity(new Intent(app, LaunchActivity.class).putExtra("tab", "im").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.until(MainActivity.class, 3000));
        host.settle(1000);
        MainActivity main = (MainActivity) host.current();
        // The im tab extra selects the messages fragment as the pager's current page.
        assertTrue(main.fragments.get(main.binding.viewPager.getCurrentItem()) instanceof AIMessageAllFragment);
    }
}
