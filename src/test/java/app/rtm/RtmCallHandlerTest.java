/*
 * Exercises the call-invitation handler against the RTM call manager, whose static peer hook plays
 * the other side. Outgoing invitations are sent, refused, accepted and cancelled. Incoming ones
 * are received, held, refused by order id and cancelled by the caller. Every outcome, whether a
 * result callback or a screen listener call, is appended to one list in order. Each test then
 * compares that list as a whole.
 */
package app.rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.event.ServiceContainer;
import app.net.ErrorItemCallback;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.RtmInvitationEvent;
import com.dravano.platform.entity.ErrorItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;

@RunWith(RobolectricTestRunner.class)
public class RtmCallHandlerTest {

    /**
     * Shared log of outcomes, in call order. Both the screen listener and every result callback
     * write to it.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Invitations that reached the peer, in arrival order. The test answers them from here.
     */
    private final List<LocalInvitation> atPeer = new ArrayList<>();
    private RtmCallHandler handler;
    private RtmCallManager calls;

    /**
     * Only channel errors, logged as code plus message, and channel closing, logged as "accepted",
     * are recorded.
     */
    private final ChannelCallback screen = new ChannelCallback() {
        public void onChannelReady(ChannelInfo info) { }
        public void onChannelUpdated(ChannelInfo info) { }
        public void onChannelLeft() { }
        public void onChannelError(int code, ErrorItem error) { seen.add(code + " " + error.getErrorMessage()); }
        public void onChannelMessage(String messageJson) { }
        public void onChannelClosed() { seen.add("accepted"); }
    };

    private ErrorItemCallback<Void> result() {
        return new ErrorItemCallback<Void>() {
            public void onSuccess(Void v) { seen.add("ok"); }
            public void onError(ErrorItem error) { seen.add("error " + error.getErrorCode()); }
        };
    }

    @Before
    public void setUp() {
        RtmClientManager.getInstance().createClient("app-id");
        RtmClientManager.getInstance().getRtmClient().login("token", "me", null);
        // Clearing the singleton gives each test a fresh handler, with no invitation left pending
        // from an earlier test.
        RtmCallHandler.instance = null;
        handler = RtmCallHandler.getInstance();
        handler.init();
        handler.addListener(screen);
        calls = RtmClientManager.getInstance().getRtmClient().getRtmCallManager();
        RtmCallManager.peer = new RtmCallManager.Peer() {
            public void onInvitationReceived(String callerId, LocalInvitation invitation) { atPeer.add(invitation); }
            public void onInvitationCanceled(LocalInvitation invitation) { }
            public void onInvitationAnswered(RemoteInvitation invitation, boolean accepted) { }
        };
    }

    @After
    public void tearDown() {
        // Both are static, so they are reset here or the next test would inherit the peer hook and
        // the in-room flag.
        RtmCallManager.peer = null;
        RtcManager.getInstance().inRoom = false;
    }

    @Test
    public void outgoingInvitationIsPendingUntilThePeerAnswers() {
        handler.sendLocalInvitation("peer", "{}", result());
        assertTrue(handler.hasPendingInvitation());
        // A second send while one is pending fails with 90002 and never reaches the peer, so
        // atPeer still holds one invitation.
        handler.sendLocalInvitation("other", "{}", result());
        // The refusal reaches the screen as code 1003 with the response JSON as its message, and
        // it clears the pending state.
        calls.refuseLocalInvitation(atPeer.get(0), "{\"reason\":\"2\"}");
        assertFalse(handler.hasPendingInvitation());

        handler.sendLocalInvitation("peer", "{}", result());
        // Index 1 is the third send, because the rejected "other" invitation was never delivered.
        // Acceptance closes the channel, which logs "accepted".
        calls.acceptLocalInvitation(atPeer.get(1), "");
        // Nothing is pending after acceptance, so cancelling reports error -1000.
        handler.cancelLocalInvitation(result());
        assertEquals(List.of("ok", "error 90002", "1003 {\"reason\":\"2\"}", "ok", "accepted", "error -1000"), seen);
        assertFalse(handler.hasPendingInvitation());
    }

    @Test
    public void incomingInvitationsWhileBusyAreHeldByOrderUntilRefused() {
        List<Integer> codes = new ArrayList<>();
        ServiceContainer.getInstance().observe(RtmInvitationEvent.class).subscribe(e -> codes.add(e.getEventCode()));
        RemoteInvitation first = calls.receiveRemoteInvitation("caller", "{\"orderId\":\"o1\"}");
        // The second incoming invitation arrives while o1 is pending and is held rather than
        // replacing it.
        calls.receiveRemoteInvitation("caller2", "{\"orderId\":\"o2\"}");
        // Refusing the held o2 succeeds but leaves o1 pending.
        handler.refuseByOrderId("o2", result());
        assertTrue(handler.hasPendingInvitation());
        // The caller's cancellation reaches the screen as 2002 with its message and clears the
        // pending state.
        calls.cancelRemoteInvitation(first);
        assertFalse(handler.hasPendingInvitation());

        // While in a room, the incoming o3 is not held either, so refusing o1, which is already
        // gone, fails with -1000.
        RtcManager.getInstance().inRoom = true;
        calls.receiveRemoteInvitation("caller3", "{\"orderId\":\"o3\"}");
        handler.refuseByOrderId("o1", result());
        // Exactly three invitation events are posted, in this order.
        assertEquals(List.of(70005, 70004, 70003), codes);
        assertEquals(List.of("ok", "2002 invitation canceled by the caller", "error -1000"), seen);
    }
}
