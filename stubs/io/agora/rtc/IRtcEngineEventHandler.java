// Stand-in for the Agora RTC SDK (io.agora.rtc): its native engine cannot load on the JVM, so a plain
// stand-in. What the engine reports to the app; every event does nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** Statistics of a channel session, handed over when the channel is left. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onConnectionLost() {
    }

    public void onNetworkTypeChanged(int type) {
    }
}
