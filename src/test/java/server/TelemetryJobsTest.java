package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import app.activity.ActivityStack;
import app.billing.manager.BillingManager;
import app.config.DeviceParams;
import app.crash.CrashHandler;
import app.language.LanguageSelectActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.push.KeepAliveService;
import app.push.PushMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's background jobs, each from its start as a visitor against the stand-in server: the
 * keep-alive heartbeat, the third-party ids and push token, event and page tracking, crash capture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TelemetryJobsTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app and logs in as a visitor the way a user does, up to the main screen. */
    static StartApp toMain() throws Exception {
        StartApp host = launch();
        if (!(host.current() instanceof MainActivity)) {
            // The agreement flag outlives an earlier test's start in this process.
            if (!host.current().findViewById(com.belsavan.call.R.id.ivAgree).isSelected()) host.step("tap ivAgree");
            host.step("tap btnVisitor");
            if (host.current() instanceof LanguageSelectActivity) {
                host.step("tap en");
                host.step("tap titleText_a7");
            }
        }
        host.closePopups();
        boolean main = host.until(MainActivity.class, 10000);
        host.print();
        assertTrue(String.valueOf(host.current()), main);
        return host;
    }

    /** A fresh process's start: the activities an earlier test left in the app's stack are gone. */
    static StartApp launch() throws Exception {
        ActivityStack.getActivities().clear();
        // Nor does the server keep what an earlier test's start sent.
        StandInServer s = StandInServer.start();
        synchronized (s) {
            s.traces.clear();
            for (StandInServer.Person p : s.people.values()) {
                p.thirdIds.clear();
                p.appProcess = null;
            }
        }
        StartApp host = new StartApp();
        host.launch();
        return host;
    }

    static StandInServer.Person me() throws Exception {
        StandInServer s = StandInServer.start();
        synchronized (s) {
            return s.byToken.get(DeviceParams.token);
        }
    }

    static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
        return done.call();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean traced(String name, String page) throws Exception {
        return count(name, page) > 0;
    }

    static int count(String name, String page) throws Exception {
        StandInServer s = StandInServer.start();
        int n = 0;
        synchronized (s) {
            for (String t : s.traces) {
                if (t.contains("\"name\":\"" + name + "\"") && t.contains("\"page\":\"" + page + "\"")) n++;
            }
        }
        return n;
    }

    @Test
    public void keepAliveBeatsAtTheServersIntervalInTheForegroundOnly() throws Exception {
        StartApp host = toMain();
        Activity main = host.current();
        StandInServer.Person me = me();
        Instrumentation instr = InstrumentationRegistry.getInstrumentation();

        // Home, then back to the app: the return to the foreground starts the heartbeat.
        instr.callActivityOnPause(main);
        instr.callActivityOnStop(main);
        idle(100);
        instr.callActivityOnRestart(main);
        instr.callActivityOnStart(main);
        instr.callActivityOnResume(main);
        idle(100);
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("keep-alive service not started", started);
        } while (!KeepAliveService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, started).create().startCommand(0, 1);
        idle(10);
        assertTrue(waitFor(() -> "foreground".equals(me.appProcess)));

        // The next beat comes at the server's interval (10 s), and re-queries purchases while billing is busy.
        me.appProcess = null;
        synchronized (StandInServer.start()) {
            StandInServer.start().traces.clear();
        }
        BillingManager.getInstance().setBusy(true);
        idle(9000);
        Thread.sleep(500);
        assertNull(me.appProcess);
        idle(1000);
        assertTrue(waitFor(() -> "foreground".equals(me.appProcess)));
        assertTrue(waitFor(() -> traced("E00634", "click")));
        BillingManager.getInstance().setBusy(false);

        // In the background the service is stopped and no beat follows.
        instr.callActivityOnPause(main);
        instr.callActivityOnStop(main);
        idle(100);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(KeepAliveService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        me.appProcess = null;
        idle(30000);
        Thread.sleep(500);
        assertNull(me.appProcess);
    }

    @Test
    public void thirdPartyIdsAndRefreshedPushTokenReachTheServer() throws Exception {
        toMain();
        StandInServer.Person me = me();
        // The main screen's ad-id fetch ends by sending the ids, the tracker's device id among them.
        assertTrue(waitFor(() -> DeviceParams.appName.equals(me.thirdIds.get("kochavaId"))));

        PushMessagingService push = Robolectric.buildService(PushMessagingService.class).create().get();
        push.onNewToken("fcm-token-2");
        assertTrue(waitFor(() -> "fcm-token-2".equals(me.thirdIds.get("firebaseToken"))));

        push.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("k", "v").build());
        assertTrue(ShadowLog.getLogsForTag("FCMService").stream().anyMatch(l -> l.msg.contains("k=v")));
    }

    @Test
    public void pagesAndViewModelEventsArePostedToTheTraceUrl() throws Exception {
        toMain();
        // The launch screen's load and forward tracks, and the main view model's event for its RTM login.
        assertTrue(waitFor(() -> traced("P00001", "load") && traced("P00001", "forward") && traced("E00214", "click")));
    }

    @Test
    public void aPageLeftSendsItsForwardOnlyAfterALoad() throws Exception {
        StartApp host = toMain();
        host.settle(1000);
        int before = count("P00009", "forward");
        host.step("tap Videos");
        assertTrue(waitFor(() -> count("P00009", "forward") > before));
        host.settle(500);
        for (String page : new String[]{"P00008", "P00009"}) {
            boolean loaded = false;
            for (String t : StandInServer.start().traces()) {
                if (!t.contains("\"name\":\"" + page + "\"")) continue;
                if (t.contains("\"page\":\"forward\"")) assertTrue(page + " forward without a load", loaded);
                loaded = t.contains("\"page\":\"load\"");
            }
        }
    }

    @Test
    public void anUncaughtExceptionIsRecordedWithTheScreen() throws Exception {
        toMain();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "crashing-worker");
        crash.start();
        crash.join();
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").stream().anyMatch(l ->
                l.msg.contains("crashing-worker") && l.msg.contains(MainActivity.class.getName())
                        && l.throwable instanceof IllegalStateException));
    }
}
