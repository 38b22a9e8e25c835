/*
 * Receives Agora RTC engine callbacks and passes each one to every registered RtcListener under
 * the listener's own method names. RtcManager hands this one dispatcher to the engine, so
 * listeners added here hear all engine events.
 */
package app.rtm;

import utils.JsonUtil;

import com.belsavan.call.bean.MRtcStats;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;

public class RtcEventDispatcher extends IRtcEngineEventHandler {
    /**
     * Every add, remove and copy locks this list, so changes from any thread do not interleave
     * with a copy being taken.
     */
    public final ArrayList<RtcListener> listeners = new ArrayList<>();

    public void addListener(RtcListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void removeListener(RtcListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Events iterate over a copied array, so a listener that removes itself during dispatch causes
     * no ConcurrentModificationException, and callbacks run without holding the lock.
     */
    private RtcListener[] snapshot() {
        synchronized (listeners) {
            return listeners.toArray(new RtcListener[0]);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (RtcListener l : snapshot())
            l.onRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcListener l : snapshot())
            l.onJoinSuccess(channel, uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcListener l : snapshot()) l.onUserOffline(uid, reason);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // The SDK stats object is converted to MRtcStats through JsonUtil, once for each listener.
        for (RtcListener l : snapshot())
            l.onLeaveChannel(JsonUtil.convert(stats, MRtcStats.class));
    }

    @Override
    public void onError(int err) {
        for (RtcListener l : snapshot()) l.onRtcError(err);
    }

    @Override
    public void onConnectionLost() {
        for (RtcListener l : snapshot()) l.onConnectionLost();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcListener l : snapshot()) l.onUserJoined(uid, elapsed);
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        for (RtcListener l : snapshot()) l.onNetworkTypeChanged(type);
    }
}
