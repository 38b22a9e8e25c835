/*
 * Runs paid calls from the app's start into the video room and checks the room: timer, hang-up to
 * the evaluation page, join and first-frame timeouts, chat with translation, follow, gifts and
 * closing for no balance. call makes the user VIP, adds coins, invites a provider and returns the
 * room once it is open. Timeouts are reached with timePasses, which moves the main looper's clock.
 * RtcEngine.peer and RtcEngine.reachable are static switches that a test changes and restores in
 * finally.
 */
package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.api.ApiFacade;
import app.browse.WebBrowseActivity;
import app.language2.PersonActivity;
import app.launch.StartApp;
import app.main2.MainActivity;
import app.rtm.RtcManager;
import app.session.AccountManager;
import com.belsavan.call.R;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import io.agora.rtc.RtcEngine;
import server.StandInServer;

/** The video room of a paid call, from the app's start: timer, chat, gifts, follow, translate, timeouts and close reasons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRoomTest {

    static String me() {
        return AccountManager.getInstance().getUserBean().getUserId();
    }

    /**
     * A VIP user with coins calls the provider from the main screen; returns the room once it opens.
     * Each test's calls spend what it pays in (a minute each), for the visitor stays the same in this class.
     */
    static AIChatVideoActivity call(StartApp host, String providerId, double coins) throws Exception {
        StandInServer.start().setVip(me(), true);
        StandInServer.start().recharge(me(), coins);
        AICallInviteActivity.launch(host.current(), providerId, "popular");
        // Up to eight seconds for the invite to be answered and the room to open, then a second
        // for it to settle.
        assertTrue(host.until(AIChatVideoActivity.class, 8000));
        host.settle(1000);
        return (AIChatVideoActivity) host.current();
    }

    static String url(StartApp host) {
        // The "url" extra of the current screen, the address a web page was opened with.
        return host.current().getIntent().getStringExtra("url");
    }

    /** Runs the main looper's clock on by the given seconds at once, then follows the screens. */
    static void timePasses(StartApp host, int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.settle(500);
    }

    @Test
    public void paidCallShowsTheTimerAndHangUpClosesTheChannelToTheEvaluation() throws Exception {
        StartApp host = StartApp.toMain();
        AIChatVideoActivity room = call(host, "p1001", 60);
        // The user is in the RTC room, with the calling layout visible and Lina's name shown.
        assertTrue(RtcManager.getInstance().isInRoom());
        assertEquals(View.VISIBLE, room.binding.callingLayout.getVisibility());
        assertEquals("Lina", room.binding.hintText.getText().toString());
        String started = room.binding.chronometer.getText().toString();
        // The chronometer text differs two seconds later, so the timer is running.
        host.settle(2000);
        assertNotEquals(started, room.binding.chronometer.getText().toString());
        // joined and with her video, the call outlasts the join and first-frame timeouts
        timePasses(host, 16);
        // After 16 more seconds the user is still in the room and no countdown dialog has been
        // created.
        assertTrue(RtcManager.getInstance().isInRoom());
        assertEquals(null, room.countdownDialog);
        // cameraSwitch hangs up. The room is left, the evaluation page opens for this channel, and
        // the server records "closed close".
        host.step("tap cameraSwitch");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
        assertFalse(RtcManager.getInstance().isInRoom());
        assertTrue(url(host).contains("/h5/evaluate?channelId=" + room.channelInfo.getId()));
        assertEquals("closed close", StandInServer.start().lastCall("p1001"));
    }

    @Test
    public void noFirstFrameLeadsToTheRecommenderAndNoJoinClosesTheRoom() throws Exception {
        StartApp host = StartApp.toMain();
        RtcEngine.Peer provider = RtcEngine.peer;
        try {
            // A null peer means no remote video arrives, though joining still succeeds.
            RtcEngine.peer = null;
            AIChatVideoActivity room = call(host, "p1002", 80);
            assertTrue(RtcManager.getInstance().isInRoom());
            timePasses(host, 15);
            // After 15 seconds the countdown dialog shows "Could not join the call.", and three
            // seconds later the room closes to the recommender for p1002.
            assertTrue(room.countdownDialog.isShowing());
            assertEquals("Could not join the call.", ((TextView) host.find("titleView")).getText().toString());
            timePasses(host, 3);
            assertTrue(host.until(AIRecommendActivity.class, 3000));
            assertEquals("p1002", host.current().getIntent().getStringExtra("providerId"));
            assertEquals("closed close", StandInServer.start().lastCall("p1002"));
            // Finishing the recommender returns to the main screen, ready for the second call.
            host.current().finish();
            assertTrue(host.until(MainActivity.class, 2000));
        } finally {
            RtcEngine.peer = provider;
        }
        try {
            // An unreachable RTC engine keeps the user out of the room from the start.
            RtcEngine.reachable = false;
            AIChatVideoActivity room = call(host, "p1004", 100);
            assertFalse(RtcManager.getInstance().isInRoom());
            timePasses(host, 15);
            assertTrue(room.countdownDialog.isShowing());
            // This time the dialog shows the network-error string, and the countdown ends on the
            // main screen instead of the recommender, still recorded as "closed close".
            assertEquals(room.getString(R.string.belsavan_base_net_exception), ((TextView) host.find("titleView")).getText().toString());
            timePasses(host, 3);
            assertTrue(host.until(MainActivity.class, 3000));
            assertEquals("closed close", StandInServer.start().lastCall("p1004"));
        } finally {
            RtcEngine.reachable = true;
        }
    }

    @Test
    public void inCallTextGoesThroughTheServerAndPeerTextIsTranslated() throws Exception {
        StartApp host = StartApp.toMain();
        AIChatVideoActivity room = call(host, "p1001", 60);
        room.binding.inputEdit.setText("Hello there");
        // speakerButton sends the typed text, and the field is cleared once the text has gone
        // through.
        host.step("tap speakerButton");
        host.settle(1500);
        assertEquals("", room.binding.inputEdit.getText().toString());
        // A peer message from im_p1001 arrives through InProcessIm. Together with the sent one,
        // the adapter then holds two.
        InProcessIm.receiveMessage("im_p1001", MsgTypeEnum.text, "Hi from Lina", null, null);
        host.settle(1500);
        assertEquals(2, room.msgAdapter.getData().size());
        assertEquals("Hello there", ((TextView) host.find("Hello there")).getText().toString());
        View row = (View) host.find("Hi from Lina").getParent();
        // A peer row's translation line stays hidden until its translateView is tapped. The
        // translation shows as "[en] " followed by the text.
        assertEquals(View.GONE, row.findViewById(R.id.tv_translation).getVisibility());
        row.findViewById(R.id.translateView).performClick();
        host.settle(1500);
        host.find("[en] Hi from Lina");

        // follow; auto translation turned on for her (as the chat's settings do) counts once the room shows again
        host.step("tap nameText_a5");
        host.settle(1500);
        // Following hides nameText in the room.
        assertEquals(View.GONE, room.binding.nameText.getVisibility());
        ApiFacade.getInstance().saveSetting("p1001", "1").blockingFirst();
        // hangupButton_a5 opens the provider's profile, which now reads Unfollow. Back returns to
        // the room.
        host.step("tap hangupButton_a5");
        assertTrue(host.until(PersonActivity.class, 3000));
        host.settle(1000);
        assertEquals("Unfollow", ((TextView) host.find("follow_button")).getText().toString());
        host.step("back");
        assertTrue(host.until(AIChatVideoActivity.class, 3000));
        host.settle(1000);
        // A message arriving after the room shows again is translated without a tap.
        InProcessIm.receiveMessage("im_p1001", MsgTypeEnum.text, "Still there?", null, null);
        host.settle(1500);
        host.find("[en] Still there?");
        host.step("tap cameraSwitch");
        assertTrue(host.until(WebBrowseActivity.class, 3000));
    }

    @Test
    public void giftsSpendTheBalanceUntilThePayPage() throws Exception {
        StartApp host = StartApp.toMain();
        AIChatVideoActivity room = call(host, "p1001", 100);
        host.step("tap avatarImage_a5");
        host.settle(1500);
        // The gift panel shows 40.0 left of the 100 coins paid in.
        assertEquals("40.0", ((TextView) host.find("balance_tv")).getText().toString());
        host.step("tap Rose");
        host.step("tap send_tv");
        host.settle(1000);
        // Sending a Rose closes the panel and lowers the balance from 40.0 to 30.0, so a Rose
        // costs 10.
        assertFalse(room.chatHelper.player.dialog.isShowing());
        assertEquals("30.0", room.chatHelper.player.balanceView.getText().toString());
        host.step("tap avatarImage_a5");
        host.settle(1000);
        host.step("tap Heart");
        // A Heart costs more than the 30 left. Sending it opens the recharge page with
        // autoOpen=false and the provider as toUserId.
        host.step("tap send_tv");
        assertTrue(host.until(WebBrowseActivity.class, 4000));
        assertTrue(url(host).contains("/h5/recharge?pageSource=popular&pageCode=P00006&autoOpen=false&toUserId=p1001"));
        host.current().onBackPressed();
        assertTrue(host.until(AIChatVideoActivity.class, 3000));

        // a minute on, 30 coins do not pay for the next: the server closes the call for no balance
        StandInServer.start().minutesPass(me(), 1);
        // With the call closed for no balance, opening the gift panel goes to the recharge page
        // with autoOpen=true, and the room has been left.
        host.step("tap avatarImage_a5");
        assertTrue(host.until(WebBrowseActivity.class, 4000));
        assertTrue(url(host).contains("autoOpen=true&toUserId=p1001"));
        assertFalse(RtcManager.getInstance().isInRoom());
        assertEquals("closed noBalance", StandInServer.start().lastCall("p1001"));
    }
}
