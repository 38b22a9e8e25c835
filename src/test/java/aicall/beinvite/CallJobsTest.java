/*
 * Runs the app from its start under Robolectric and checks call behaviour end to end. Each test
 * gets a fresh visitor from toMain, makes StandInServer push events or calls, then follows the
 * screens with host.until, host.settle and host.step and checks what the server recorded. Ringing
 * timeouts are reached with elapse, which moves the main looper's clock instead of waiting. After
 * every test, end puts RtmClient.loginError back and closes host.
 */
package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.browse.WebBrowseActivity;
import app.config.DeviceParams;
import app.di.Injection;
import app.language.LoginActivity;
import app.language2.PersonActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.rtm.RtcManager;
import app.session.AccountManager;
import io.agora.rtm.RtmClient;
import server.StandInServer;

/** Calls: RTM login and server events, incoming calls and sales calls with their gates, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallJobsTest {
    /**
     * Assigned by each test and closed in end. The helpers page and elapse read it, so they work
     * only after a test has set it.
     */
    StartApp host;

    /** The app's start on a new device, so as a new visitor (the server keys visitors by device). */
    static StartApp toMain() throws Exception {
        // Each call sets a new random id, so the session starts without the VIP flag or coins an
        // earlier test gave.
        DeviceParams.did = UUID.randomUUID().toString();
        return StartApp.toMain();
    }

    static String me() {
        return AccountManager.getInstance().getUserBean().getUserId();
    }

    /** The page the app opened, with its query. */
    String page() {
        // String.valueOf turns the current screen's extras Bundle into text, so tests can search
        // it for a path and query with contains. Absent extras give "null".
        return String.valueOf(host.current().getIntent().getExtras());
    }

    /** Lets the given time pass on the main thread at once (a ringing timeout), then settles. */
    void elapse(int seconds) throws Exception {
        // idleFor advances the main looper's clock and runs the delayed tasks that fall due, so a
        // 31-second wait costs no real time. The settle then lets the screens that follow start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.settle(1500);
    }

    @After
    public void end() throws Exception {
        // loginError is static, so it is reset here to keep a failing login set by one test out of
        // the next.
        RtmClient.loginError = 0;
        if (host != null) host.close();
    }

    @Test
    public void rtmLogsInAndServerEventsSetVipAndFirstCharge() throws Exception {
        host = toMain();
        assertEquals(me(), RtmClient.current.getUserId());
        assertFalse(AccountManager.getInstance().isVip());
        StandInServer.start().setVip(me(), true);
        // The assert follows setVip with no settle, so the test expects the VIP event to reach the
        // account before the call returns.
        assertTrue(AccountManager.getInstance().isVip());
        StandInServer.start().recharge(me(), 100);
        assertTrue(AccountManager.getInstance().isFirstCharged());
    }

    @Test
    public void rtmLoginErrorsRetryThenOfferRelaunchOrLogout() throws Exception {
        // With error 9 on every login, two seconds of retries leave the main screen's counter at
        // 4.
        RtmClient.loginError = 9;
        host = toMain();
        host.settle(2000);
        assertEquals(4, ((MainActivity) host.current()).mRtmRetryCount);
        // Error 4 then changes the outcome: the first Retry stays on the main screen, and the
        // second goes to the login page, signed out.
        RtmClient.loginError = 4;
        host.step("tap Retry");
        assertTrue(host.until(MainActivity.class, 5000));
        host.settle(2000);
        host.step("tap Retry");
        assertTrue(host.until(LoginActivity.class, 5000));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void providerCallRingsAndOpensTheRoomBehindTheVipGate() throws Exception {
        host = toMain();
        StandInServer server = StandInServer.start();
        server.call("p1002", me());
        assertTrue(host.until(BeInviteActivity.class, 5000));
        host.settle(1000);
        assertEquals("Maya", ((TextView) host.find("statusText_a3")).getText().toString());
        // A second call, from p1004, arriving while one is ringing is rejected, and the server
        // records it as "rejected 4".
        server.call("p1004", me());
        host.settle(1000);
        assertEquals("rejected 4", server.lastCall("p1004"));
        // Without VIP, answering leads to the VIP page tagged P00032 rather than into the room.
        host.step("tap backImage");
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        assertTrue(page(), page().contains("/h5/vip?pageSource=P00032"));
        host.step("back");
        assertTrue(host.until(BeInviteActivity.class, 5000));
        // VIP with only 10 coins leads to the recharge page, which carries the caller as toUserId.
        server.setVip(me(), true);
        server.recharge(me(), 10);
        host.step("tap effectView_a3");
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        assertTrue(page(), page().contains("/h5/recharge?pageSource=P00032") && page().contains("toUserId=p1002"));
        host.step("back");
        // With 510 coins the same tap opens the room for p1002, and the call record reads "calling
        // null".
        server.recharge(me(), 500);
        host.step("tap effectView_a3");
        assertTrue(host.until(AIChatVideoActivity.class, 5000));
        assertEquals("p1002", ((AIChatVideoActivity) host.current()).channelInfo.getToUserId());
        assertEquals("calling null", server.lastCall("p1002"));
        host.settle(1000);
        // A call arriving during the room is rejected too, recorded as "rejected 5".
        server.call("p1004", me());
        host.settle(1000);
        assertEquals("rejected 5", server.lastCall("p1004"));
        host.step("tap cameraSwitch");
        assertFalse(RtcManager.getInstance().isInRoom());
    }

    @Test
    public void providerCallDeclinedOrUnansweredIsRejected() throws Exception {
        host = toMain();
        StandInServer server = StandInServer.start();
        server.call("p1002", me());
        assertTrue(host.until(BeInviteActivity.class, 5000));
        host.settle(1000);
        // Hanging up on the ringing screen returns to the main screen and is recorded as "rejected
        // 1". Letting it ring 31 seconds ends as "rejected 2".
        host.step("tap hangupImage");
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("rejected 1", server.lastCall("p1002"));
        server.call("p1002", me());
        assertTrue(host.until(BeInviteActivity.class, 5000));
        elapse(31);
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("rejected 2", server.lastCall("p1002"));
    }

    @Test
    public void leavingAProfileBringsAStrategyMessageAndASalesCall() throws Exception {
        host = toMain();
        StandInServer server = StandInServer.start();
        List<String> received = new ArrayList<>();
        // Collects each received message as its sender plus its eventCode remote extension. The
        // list keeps growing for the whole test.
        InProcessIm.get().observeReceiveMessage(list -> {
            for (IMMessage m : list) received.add(m.getFromAccount() + " " + m.getRemoteExtension().get("eventCode"));
        }, true);
        leaveProfile("p1001");
        // The first exit brings exactly one message, eventCode 0 from im_p1001, and the server
        // records sales call 0 as offered.
        assertEquals(List.of("im_p1001 0"), received);
        assertEquals("0 offered", server.lastSalesCall("p1001"));
        host.step("tap backImage");
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        assertTrue(page(), page().contains("/h5/vip?pageSource=P00030"));
        host.step("back");
        // Hanging up on the offered call is recorded as "refused:0", and letting it ring out as
        // "refused:1".
        host.step("tap hangupImage");
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("0 refused:0", server.lastSalesCall("p1001"));

        leaveProfile("p1001");
        elapse(31);
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("0 refused:1", server.lastSalesCall("p1001"));

        server.setVip(me(), true);
        leaveProfile("p1001");
        host.step("tap backImage");
        assertTrue(host.until(WebBrowseActivity.class, 5000));
        // As VIP without coins the route is the recharge page. An eventCode 3 message has now
        // joined the earlier ones, hence contains rather than equals.
        assertTrue(page(), page().contains("/h5/recharge?pageSource=P00030") && page().contains("toUserId=p1001"));
        assertTrue(received.toString(), received.contains("im_p1001 3"));
        host.step("back");
        server.recharge(me(), 500);
        host.step("tap effectView_a3");
        // After topping up 500, answering opens the room within a longer 8-second wait, and the
        // offer is recorded as accepted.
        assertTrue(host.until(AIChatVideoActivity.class, 8000));
        assertEquals("0 accepted", server.lastSalesCall("p1001"));
        host.settle(1000);
        host.step("tap cameraSwitch");
        assertFalse(RtcManager.getInstance().isInRoom());
    }

    @Test
    public void aSalesCallOverARechargePageIsDeclinedWithReason3() throws Exception {
        host = toMain();
        StandInServer server = StandInServer.start();
        WebBrowseActivity.start(host.current(), server.url + "/h5/recharge");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        // the offer the app asks for on leaving a profile, while the recharge page is open
        Injection.provideRepository().submitVerify("p1004", "0").blockingFirst();
        host.settle(1500);
        // The app stays on the recharge page, and the server records the offer as "refused:3".
        assertTrue(host.current() instanceof WebBrowseActivity);
        assertEquals("0 refused:3", server.lastSalesCall("p1004"));
    }

    /** Opens the provider's profile and goes back, which offers a sales call: it rings. */
    void leaveProfile(String providerId) throws Exception {
        PersonActivity.start(host.current(), providerId);
        assertTrue(host.until(PersonActivity.class, 5000));
        // The profile gets 1.5 seconds to load before back is pressed. Back then leads to the
        // ringing screen of the offered sales call.
        host.settle(1500);
        host.step("back");
        assertTrue(host.until(BeInviteActivity.class, 5000));
        host.settle(1000);
    }
}
