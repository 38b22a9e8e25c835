/*
 * Starts the app as a new visitor through CallJobsTest.toMain and opens AICallInviteActivity for a
 * provider under different server setups. It then checks the screen each invite reaches and the
 * call record the server keeps. The provider's answer is set beforehand with answerAs, and the
 * user's VIP flag and coins with setVip and recharge. The invite timeout is reached by advancing
 * the main looper's clock.
 */
package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.browse.WebBrowseActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import server.StandInServer;

/** The outgoing invite behind its VIP gate and each way it ends short of the room, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteGateTest {
    StartApp host;

    @After
    public void end() throws Exception {
        if (host != null) host.close();
    }

    String page() {
        // Same as CallJobsTest.page: the extras Bundle as text, searched with contains.
        return String.valueOf(host.current().getIntent().getExtras());
    }

    @Test
    public void unpaidCallerIsSentToTheVipPage() throws Exception {
        host = CallJobsTest.toMain();
        // A fresh visitor has no VIP, so the invite ends on the VIP page.
        AICallInviteActivity.launch(host.current(), "p1001", "popular");
        assertTrue(host.until(WebBrowseActivity.class, 6000));
        assertTrue(page(), page().contains("/h5/vip"));
    }

    @Test
    public void callerCancelsOrTheInviteTimesOut() throws Exception {
        host = CallJobsTest.toMain();
        StandInServer server = StandInServer.start();
        server.setVip(CallJobsTest.me(), true);
        server.recharge(CallJobsTest.me(), 500);
        // With "ring", p1004 never answers, so the invite stays open and its record reads
        // "inviting null".
        server.answerAs("p1004", "ring");
        AICallInviteActivity.launch(host.current(), "p1004", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 5000));
        host.settle(1500);
        assertEquals("inviting null", server.lastCall("p1004"));
        // Hanging up is recorded as "canceled 1".
        host.step("tap hangupButton_a6i");
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("canceled 1", server.lastCall("p1004"));
        AICallInviteActivity.launch(host.current(), "p1004", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 5000));
        host.settle(1500);
        // Pressing back instead also returns to the main screen, and the record still reads
        // "canceled 1" afterwards.
        host.step("back");
        assertTrue(host.until(MainActivity.class, 5000));
        assertEquals("canceled 1", server.lastCall("p1004"));

        AICallInviteActivity.launch(host.current(), "p1004", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 5000));
        host.settle(1500);
        // 31 unanswered seconds are recorded as "canceled 2" and lead to the recommender screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.settle(500);
        assertEquals("canceled 2", server.lastCall("p1004"));
        assertTrue(host.until(AIRecommendActivity.class, 5000));
        // Puts p1004 back to answering with "accept".
        server.answerAs("p1004", "accept");
    }

    @Test
    public void rejectedBusyOrUnderfundedInvitesGoWhereTheCodeSends() throws Exception {
        host = CallJobsTest.toMain();
        StandInServer server = StandInServer.start();
        server.setVip(CallJobsTest.me(), true);
        server.recharge(CallJobsTest.me(), 90);
        // With VIP and 90 coins, p1001 is set to reject. That is recorded as "rejected 1", and the
        // Send a message choice opens the chat with contact im_p1001.
        server.answerAs("p1001", "reject");
        AICallInviteActivity.launch(host.current(), "p1001", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 5000));
        host.settle(1500);
        assertEquals("rejected 1", server.lastCall("p1001"));
        host.step("tap Send a message");
        assertTrue(host.until(AIChatActivity.class, 5000));
        assertEquals("im_p1001", host.current().getIntent().getStringExtra("contactId"));
        host.step("back");

        // A busy p1002 offers Follow, which returns to the main screen.
        server.busy("p1002");
        AICallInviteActivity.launch(host.current(), "p1002", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 5000));
        host.settle(1500);
        host.step("tap Follow");
        assertTrue(host.until(MainActivity.class, 5000));

        // With the same 90 coins, the invite to p1004 goes to the recharge page carrying the
        // launch's source, popular.
        AICallInviteActivity.launch(host.current(), "p1004", "popular");
        assertTrue(host.until(WebBrowseActivity.class, 6000));
        assertTrue(page(), page().contains("/h5/recharge?pageSource=popular"));
    }
}
