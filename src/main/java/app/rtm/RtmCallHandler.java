/*
 * Bridges the RTM call manager's invitation events to the app once init has made this object the
 * manager's event listener. Outgoing calls go through sendLocalInvitation and
 * cancelLocalInvitation; incoming ones are answered with acceptRemoteInvitation or
 * refuseByOrderId. Two fields hold the pending outgoing invitation and the shown incoming one, and
 * a map keyed by order id keeps the incoming invitations received. Each SDK result passes through
 * wrap, which runs a state hook before reporting to the caller's ErrorItemCallback. Incoming
 * invitations are posted on the ServiceContainer bus as RtmInvitationEvent, while outcomes go to
 * the ChannelCallback list.
 */
package app.rtm;

import app.event.ServiceContainer;
import app.net.ErrorItemCallback;

import com.belsavan.call.bean.ChannelInfo;
import com.belsavan.call.bean.RtmInvitationEvent;
import com.dravano.platform.entity.ErrorItem;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;

/**
 * Call invitations on the RTM client. One outgoing invitation and one shown incoming invitation
 * are pending at a time; an incoming invitation that arrives while in a room (70003) or while
 * another is pending (70004) is kept by its order id until it is refused. Outcomes of the
 * invitations go to the registered ChannelCallbacks: accepted (by the peer, or here by this
 * side) onChannelClosed, canceled 1002, refused 1003 (the peer's response as message), failed
 * 1004 (the SDK's code); the shown incoming invitation canceled 2002, failed 2003 or refused here 2004.
 */
public class RtmCallHandler implements RtmCallEventListener {

    /**
     * Created lazily by getInstance; the public field stays null until the first call.
     */
    public static RtmCallHandler instance;

    /**
     * Copy-on-write lets a listener add or remove itself while a dispatch loop is iterating,
     * without that loop failing.
     */
    public final List<ChannelCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by onRemoteInvitationReceived for each parsed invitation, including ones that are not
     * shown, so refuseByOrderId can find them. clearRemote drops entries by value.
     */
    public final Map<String, RemoteInvitation> remoteInvitations = new HashMap<>();
    public LocalInvitation localInvitation;
    public RemoteInvitation remoteInvitation;

    public static synchronized RtmCallHandler getInstance() {
        if (instance == null) {
            instance = new RtmCallHandler();
        }
        return instance;
    }

    public void init() {
        // Must run once the RTM client exists, since callManager reaches the call manager through
        // RtmClientManager.
        callManager().setEventListener(this);
    }

    private RtmCallManager callManager() {
        return RtmClientManager.getInstance().getRtmClient().getRtmCallManager();
    }

    public boolean hasPendingInvitation() {
        return localInvitation != null || remoteInvitation != null;
    }

    public void addListener(ChannelCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(ChannelCallback listener) {
        listeners.remove(listener);
    }

    /** content is the ChannelInfo JSON the callee receives. */
    public void sendLocalInvitation(String calleeId, String content, ErrorItemCallback<Void> callback) {
        // Either pending invitation blocks a new outgoing one, so an incoming invitation being
        // shown also refuses the call.
        if (hasPendingInvitation()) {
            callback.onError(new ErrorItem(90002, "another invitation is pending"));
            return;
        }
        LocalInvitation invitation = callManager().createLocalInvitation(calleeId);
        invitation.setContent(content);
        // Set before sending, so hasPendingInvitation is already true while the send is in flight.
        // A failed send clears it again and reports 90002 in place of the SDK's code. After a
        // successful send it stays set until the peer accepts, refuses, cancels or fails it.
        localInvitation = invitation;
        callManager().sendLocalInvitation(invitation, wrap(callback, () -> { }, () -> clearLocal(invitation), 90002));
    }

    public void cancelLocalInvitation(ErrorItemCallback<Void> callback) {
        LocalInvitation invitation = localInvitation;
        if (invitation == null) {
            callback.onError(new ErrorItem(-1000, "no invitation to cancel"));
            return;
        }
        // Only a successful cancel clears the field. On failure the invitation stays pending, and
        // the SDK's own error code is reported because failureCode is 0.
        callManager().cancelLocalInvitation(invitation, wrap(callback, () -> clearLocal(invitation), () -> { }, 0));
    }

    public void acceptRemoteInvitation(ErrorItemCallback<Void> callback) {
        RemoteInvitation invitation = remoteInvitation;
        if (invitation == null) {
            callback.onError(new ErrorItem(-1000, "no invitation to accept"));
            return;
        }
        // The shown invitation and its map entry are cleared only after the SDK confirms the
        // accept.
        callManager().acceptRemoteInvitation(invitation, wrap(callback, () -> clearRemote(invitation), () -> { }, 0));
    }

    public void refuseByOrderId(String orderId, ErrorItemCallback<Void> callback) {
        RemoteInvitation invitation = remoteInvitations.get(orderId);
        if (invitation == null) {
            callback.onError(new ErrorItem(-1000, "no invitation for order " + orderId));
            return;
        }
        // Both hooks are empty, so refusing leaves the map entry and remoteInvitation unchanged
        // here; remoteEnded clears them when onRemoteInvitationRefused runs.
        callManager().refuseRemoteInvitation(invitation, wrap(callback, () -> { }, () -> { }, 0));
    }

    /**
     * The state hook runs before the caller's callback, so state is already updated when the
     * caller reacts. A failureCode of 0 passes the SDK's error code through, and any other value
     * replaces it; the SDK's description is kept either way. Example: a send failing with SDK code
     * 3 reaches the caller as 90002, while a failed cancel reaches it as 3.
     */
    private ResultCallback<Void> wrap(ErrorItemCallback<Void> callback, Runnable onSuccess, Runnable onFailure, int failureCode) {
        return new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                onSuccess.run();
                callback.onSuccess(v);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                onFailure.run();
                int code = failureCode != 0 ? failureCode : errorInfo.getErrorCode();
                callback.onError(new ErrorItem(code, errorInfo.getErrorDescription()));
            }
        };
    }

    private void clearLocal(LocalInvitation invitation) {
        // Compared by identity, so a late callback for an earlier invitation does not clear a
        // newer one.
        if (localInvitation == invitation) {
            localInvitation = null;
        }
    }

    private void clearRemote(RemoteInvitation invitation) {
        // values().remove drops a single entry mapped to this invitation, found by equals.
        remoteInvitations.values().remove(invitation);
        if (remoteInvitation == invitation) {
            remoteInvitation = null;
        }
    }

    private void dispatchError(int reason, ErrorItem error) {
        for (ChannelCallback listener : listeners) {
            listener.onChannelError(reason, error);
        }
    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        clearLocal(invitation);
        dispatchAccepted();
    }

    /**
     * Acceptance by the peer or by this side is reported through onChannelClosed, which carries no
     * arguments.
     */
    private void dispatchAccepted() {
        for (ChannelCallback listener : listeners) {
            listener.onChannelClosed();
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        clearLocal(invitation);
        // The reason and the ErrorItem code are both 1003; a null response becomes an empty
        // message.
        dispatchError(1003, new ErrorItem(1003, response == null ? "" : response));
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        clearLocal(invitation);
        dispatchError(1002, new ErrorItem(1002, "invitation canceled"));
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        clearLocal(invitation);
        // The reason is 1004, while the ErrorItem carries the SDK's errorCode.
        dispatchError(1004, new ErrorItem(errorCode, ""));
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // Gson gives null for null or empty content, and such an invitation is ignored: it is
        // neither stored nor posted.
        ChannelInfo info = new Gson().fromJson(invitation.getContent(), ChannelInfo.class);
        if (info == null) {
            return;
        }
        // Stored before the checks, so invitations posted with 70003 or 70004 can still be refused
        // by order id. An invitation with a repeated order id replaces the earlier one.
        remoteInvitations.put(info.getOrderId(), invitation);
        int code;
        if (RtcManager.getInstance().isInRoom()) {
            code = 70003;
        } else if (hasPendingInvitation()) {
            code = 70004;
        } else {
            // Only this branch makes the invitation the shown one, and it is posted with 70005.
            remoteInvitation = invitation;
            code = 70005;
        }
        ServiceContainer.getInstance().post(new RtmInvitationEvent(code, info));
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        // The state for this invitation is cleared by acceptRemoteInvitation's success hook, not
        // here.
        dispatchAccepted();
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        remoteEnded(invitation, 2004, "invitation refused");
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        remoteEnded(invitation, 2002, "invitation canceled by the caller");
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        remoteEnded(invitation, 2003, "invitation failed: " + errorCode);
    }

    private void remoteEnded(RemoteInvitation invitation, int reason, String message) {
        // Taken before clearRemote, which nulls the field. Only the shown invitation notifies
        // listeners; one kept for a 70003 or 70004 event is just removed from the map.
        boolean shown = remoteInvitation == invitation;
        clearRemote(invitation);
        if (shown) {
            dispatchError(reason, new ErrorItem(reason, message));
        }
    }
}
