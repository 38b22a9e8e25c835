// Stand-in for the Agora RTC SDK (io.agora.rtc): its native engine cannot load on the JVM and a video
// engine is a device and a renderer, so a plain stand-in with no media. Joining and leaving a channel
// report back through the handler as the engine would. The other side of a call (the stand-in server,
// in the same process) learns of a join through RtcEngine.peer and reaches the engine made last
// through RtcEngine.current: remoteUserJoined and remoteUserLeft.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class RtcEngine {
    static final int ERR_INVALID_ARGUMENT = -2;
    static final int ERR_REFUSED = -5;
    static final int USER_OFFLINE_QUIT = 0;

    /** The engine created last, or null after destroy. */
    public static RtcEngine current;
    /** The other side of every call (the stand-in server), told when this engine joins a channel. */
    public static Peer peer;
    /** For tests: false while the engine cannot reach the RTC servers; a join then never completes. */
    public static boolean reachable = true;

    public interface Peer {
        void onJoined(String channelName, int uid);
    }

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private final Set<Integer> remoteUsers = new LinkedHashSet<>();
    private boolean videoEnabled;
    private int channelProfile;
    private int clientRole;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas remoteCanvas;
    private IVideoSource videoSource;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RTC app id is empty");
        }
        current = new RtcEngine(handler);
        return current;
    }

    public static void destroy() {
        if (current != null) {
            current.leaveChannel();
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_REFUSED;
        }
        if (!reachable) {
            return 0;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        // As the engine does, the join is answered later, from the engine's own thread.
        int joinedUid = uid;
        new Thread(() -> {
            handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            if (peer != null) {
                peer.onJoined(channelName, joinedUid);
            }
        }, "rtc-engine").start();
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = remoteUsers.size() + 1;
        channel = null;
        remoteUsers.clear();
        remoteCanvas = null;
        handler.onLeaveChannel(stats);
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public void setVideoSource(IVideoSource source) {
        videoSource = source;
    }

    /**
     * The other side of the call joins the channel. With video on, its first frame counts as
     * decoded at once, in the size this engine encodes; no frames follow.
     */
    public void remoteUserJoined(int remoteUid) {
        if (channel != null && remoteUsers.add(remoteUid)) {
            int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
            handler.onUserJoined(remoteUid, elapsed);
            if (videoEnabled) {
                VideoEncoderConfiguration.VideoDimensions size = encoderConfiguration != null
                        ? encoderConfiguration.dimensions : VideoEncoderConfiguration.VD_640x360;
                handler.onFirstRemoteVideoDecoded(remoteUid, size.width, size.height, elapsed);
            }
        }
    }

    /** The other side of the call leaves the channel. */
    public void remoteUserLeft(int remoteUid) {
        if (remoteUsers.remove(remoteUid)) {
            handler.onUserOffline(remoteUid, USER_OFFLINE_QUIT);
        }
    }
}
