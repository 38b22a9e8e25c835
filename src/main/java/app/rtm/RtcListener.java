/*
 * Callbacks that RtcEventDispatcher forwards from the RTC engine, with the SDK names shortened and
 * leave-channel statistics delivered as MRtcStats instead of the SDK type.
 */
package app.rtm;

import com.belsavan.call.bean.MRtcStats;

public interface RtcListener {
    void onRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onLeaveChannel(MRtcStats stats);

    void onRtcError(int err);

    void onConnectionLost();

    void onUserJoined(int uid, int elapsed);

    void onNetworkTypeChanged(int type);
}
