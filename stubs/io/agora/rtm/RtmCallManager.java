// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: call invitations sent,
// canceled and answered. The other end is the stand-in server in the same process: it sets
// RtmCallManager.peer to see what the app sends, and answers through the methods under "peer side".
package io.agora.rtm;

public class RtmCallManager {
    // failure code when nobody is there to receive an invitation
    static final int FAILURE_PEER_OFFLINE = 4;
    static final int ERR_NOT_PENDING = 5;

    /** The other end of every invitation; without one, sent invitations fail as peer offline. */
    public interface Peer {
        /** Answer later with acceptLocalInvitation or refuseLocalInvitation. */
        void onInvitationReceived(String callerId, LocalInvitation invitation);

        void onInvitationCanceled(LocalInvitation invitation);

        /** The response set on a refused invitation is in invitation.getResponse(). */
        void onInvitationAnswered(RemoteInvitation invitation, boolean accepted);
    }

    public static Peer peer;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (client.getUserId() == null) {
            RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        invitation.pending = true;
        RtmClient.succeed(callback);
        if (peer == null) {
            invitation.pending = false;
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, FAILURE_PEER_OFFLINE);
            }
            return;
        }
        if (listener != null) {
            listener.onLocalInvitationReceivedByPeer(invitation);
        }
        peer.onInvitationReceived(client.getUserId(), invitation);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!invitation.pending) {
            RtmClient.fail(callback, ERR_NOT_PENDING, "invitation is not pending");
            return;
        }
        invitation.pending = false;
        RtmClient.succeed(callback);
        if (listener != null) {
            listener.onLocalInvitationCanceled(invitation);
        }
        if (peer != null) {
            peer.onInvitationCanceled(invitation);
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, true, callback);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, false, callback);
    }

    private void answer(RemoteInvitation invitation, boolean accepted, ResultCallback<Void> callback) {
        if (!invitation.pending) {
            RtmClient.fail(callback, ERR_NOT_PENDING, "invitation is not pending");
            return;
        }
        invitation.pending = false;
        RtmClient.succeed(callback);
        if (listener != null) {
            if (accepted) {
                listener.onRemoteInvitationAccepted(invitation);
            } else {
                listener.onRemoteInvitationRefused(invitation);
            }
        }
        if (peer != null) {
            peer.onInvitationAnswered(invitation, accepted);
        }
    }

    // ---- peer side: called by the stand-in server ----

    public void acceptLocalInvitation(LocalInvitation invitation, String response) {
        if (invitation.pending) {
            invitation.pending = false;
            if (listener != null) {
                listener.onLocalInvitationAccepted(invitation, response);
            }
        }
    }

    public void refuseLocalInvitation(LocalInvitation invitation, String response) {
        if (invitation.pending) {
            invitation.pending = false;
            if (listener != null) {
                listener.onLocalInvitationRefused(invitation, response);
            }
        }
    }

    /** An invitation from callerId; null while the client is logged out. */
    public RemoteInvitation receiveRemoteInvitation(String callerId, String content) {
        if (client.getUserId() == null) {
            return null;
        }
        RemoteInvitation invitation = new RemoteInvitation(callerId, content);
        if (listener != null) {
            listener.onRemoteInvitationReceived(invitation);
        }
        return invitation;
    }

    public void cancelRemoteInvitation(RemoteInvitation invitation) {
        if (invitation.pending) {
            invitation.pending = false;
            if (listener != null) {
                listener.onRemoteInvitationCanceled(invitation);
            }
        }
    }
}
