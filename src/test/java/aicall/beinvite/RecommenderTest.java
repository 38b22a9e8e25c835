/*
 * Tests the screen that offers another provider after an invite to the offline p1003.
 * toRecommender makes the user VIP with 500 coins, invites p1003 and accepts the offer, and
 * setStatus moves seeded providers off and on line through ApiFacade. Two tests take every ONLINE
 * provider off line to reach the waiting and giving-up paths. They restore the providers in
 * finally, so a failed assert does not leave them off line for later tests.
 */
package aicall.beinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.belsavan.call.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiFacade;
import app.dialog.AIInviteDialog;
import app.launch.StartApp;
import app.session.AccountManager;
import server.StandInServer;

/** An invite to an offline provider and the next-provider recommender, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommenderTest {

    /** A VIP user with coins calls the offline Sofia and takes the offer of someone else. */
    static AIRecommendActivity toRecommender(StartApp host) throws Exception {
        String me = AccountManager.getInstance().getUserBean().getUserId();
        // VIP and 500 coins are set before inviting, so neither the VIP gate nor the balance stops
        // the invite.
        StandInServer.start().setVip(me, true);
        StandInServer.start().recharge(me, 500);
        AICallInviteActivity.launch(host.current(), "p1003", "popular");
        assertTrue(host.until(AICallInviteActivity.class, 3000));
        host.settle(1500);
        // confirmButton accepts the offer of someone else that is shown for the offline callee.
        host.step("tap confirmButton");
        assertTrue(host.until(AIRecommendActivity.class, 5000));
        return (AIRecommendActivity) host.current();
    }

    /** The providers the seed has online. */
    static final String[] ONLINE = {"p1001", "p1002", "p1004"};

    /** Takes the providers off line (0) or back on line (1), as their own apps do. */
    static void setStatus(int status, String... providers) {
        for (String p : providers) {
            // blockingFirst waits for the server's reply, so the status has changed before the
            // next step.
            ApiFacade.getInstance().updateStatus(status, p).blockingFirst();
        }
    }

    static String name(AIRecommendActivity screen) {
        return screen.binding.nameText.getText().toString();
    }

    @Test
    public void offlineCalleeLeadsToTheRecommenderWithRotatingHeadsWhoseSkipBringsTheNextAndCardInvites() throws Exception {
        StartApp host = StartApp.toMain();
        AIRecommendActivity screen = toRecommender(host);
        host.settle(1500);
        String first = name(screen);
        assertFalse(first.isEmpty());
        // Keeps backgroundFrame's first child. After four seconds a different view is expected
        // there, showing that the heads rotate.
        View head = screen.binding.backgroundFrame.getChildAt(0);
        host.settle(4000);
        assertNotSame(head, screen.binding.backgroundFrame.getChildAt(0));
        // Tapping titleText_a6r skips to another provider with a different name.
        host.step("tap titleText_a6r");
        String next = name(screen);
        assertFalse(next.isEmpty());
        assertNotEquals(first, next);
        // Tapping the card calls the shown provider, and the room's hintText carries the same
        // name.
        host.step("tap cardView_a6r");
        assertTrue(host.until(AIChatVideoActivity.class, 5000));
        host.settle(1000);
        assertEquals(next, ((AIChatVideoActivity) host.current()).binding.hintText.getText().toString());
        host.step("tap cameraSwitch");
    }

    @Test
    public void withNobodyFreeTheCountdownRefreshesUntilSomeoneIs() throws Exception {
        StartApp host = StartApp.toMain();
        try {
            setStatus(0, ONLINE);
            AIRecommendActivity screen = toRecommender(host);
            host.settle(4000);
            // With nobody online, the name is still empty after four seconds.
            assertEquals("", name(screen));
            setStatus(1, "p1004");
            // Polls in 100 ms steps for at most 100 rounds, about ten seconds, until the
            // countdown's refresh finds p1004, shown as Aiko.
            for (int i = 0; i < 100 && name(screen).isEmpty(); i++) {
                host.settle(100);
            }
            assertEquals("Aiko", name(screen));
            host.settle(1500);
            host.step("tap secondImage");
            assertFalse(host.current() instanceof AIRecommendActivity);
        } finally {
            setStatus(1, ONLINE);
        }
    }

    @Test
    public void withNobodyFreeAfterThreeTriesTheRecommenderGivesUpWithItsDialog() throws Exception {
        StartApp host = StartApp.toMain();
        try {
            setStatus(0, ONLINE);
            toRecommender(host);
            // Remembers the dialog shown on arrival, then polls in 100 ms steps for up to 600
            // rounds, about a minute, until a newer dialog replaces it.
            Dialog offer = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() == offer; i++) {
                host.settle(100);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The give-up dialog must be an AIInviteDialog on screen with its icon loaded. Its
            // confirmButton leaves the recommender.
            assertTrue(dialog instanceof AIInviteDialog && dialog.isShowing());
            assertNotNull(((ImageView) dialog.findViewById(R.id.iconView)).getDrawable());
            host.step("tap confirmButton");
            assertFalse(host.current() instanceof AIRecommendActivity);
        } finally {
            setStatus(1, ONLINE);
        }
    }
}
