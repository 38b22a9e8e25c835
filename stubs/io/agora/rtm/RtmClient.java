// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: a client in the app's own
// process with login state, incoming peer messages and call invitations (see RtmCallManager). The
// other end is the stand-in server in the same process: it reaches the app through the client made
// last, RtmClient.current, calling receivePeerMessage for a peer message.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    // connection states and reasons handed to onConnectionStateChanged
    static final int STATE_DISCONNECTED = 1;
    static final int STATE_CONNECTED = 3;
    static final int REASON_LOGIN = 1;
    static final int REASON_LOGOUT = 2;
    // error codes (login errors as the SDK numbers them: 3 invalid argument, 8 already logged in)
    static final int ERR_INVALID_ARGUMENT = 3;
    static final int ERR_ALREADY_LOGGED_IN = 8;
    static final int ERR_NOT_LOGGED_IN = 3;

    /** The client created last, the one the stand-in server talks to. */
    public static RtmClient current;

    /**
     * For tests: while not 0, every login fails with this SDK code, as the service answers a login
     * it refuses (4 invalid app id, 5 invalid token, 9 timeout, ...).
     */
    public static int loginError;

    private final RtmClientListener listener;
    private final RtmCallManager callManager;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
        this.callManager = new RtmCallManager(this);
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RTM app id is empty");
        }
        current = new RtmClient(listener);
        return current;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            fail(callback, ERR_INVALID_ARGUMENT, "token or user id is empty");
        } else if (this.userId != null) {
            fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in as " + this.userId);
        } else if (loginError != 0) {
            fail(callback, loginError, "login refused");
        } else {
            this.userId = userId;
            listener.onConnectionStateChanged(STATE_CONNECTED, REASON_LOGIN);
            succeed(callback);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        userId = null;
        listener.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LOGOUT);
        succeed(callback);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /** The logged-in user, or null. */
    public String getUserId() {
        return userId;
    }

    /** The stand-in server's entry point for a text message from peerId; false while logged out. */
    public boolean receivePeerMessage(String peerId, String text) {
        if (userId == null) {
            return false;
        }
        listener.onMessageReceived(new RtmMessage(text), peerId);
        return true;
    }

    static void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
