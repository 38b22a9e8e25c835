/*
 * Process-wide holder of one Agora RtcEngine plus room state flags. init creates the engine with
 * the app id from InitStore and the shared dispatcher, and release destroys it. The join, leave
 * and video methods call the engine only when one exists and otherwise skip that call. Listeners
 * are kept by the dispatcher, so they can be registered before the engine exists.
 */
package app.rtm;

import utils.LogUtils;

import android.util.Log;

import app.session.InitStore;

import com.dravano.platform.base.BaseApplication;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcManager {

    public static final String TAG = "OXXO6OO";
    /**
     * Created on the first getInstance call under a lock on the class; the null check is repeated
     * inside the lock so two racing threads create one instance.
     */
    public static RtcManager instance;
    public RtcEngine engine;
    /**
     * These three flags only record state, and setting them makes no engine call; leaveRoom clears
     * inRoom and muted but leaves videoEnabled as it was.
     */
    public boolean inRoom = false;
    public boolean muted = false;
    public boolean videoEnabled = false;
    public final RtcEventDispatcher dispatcher = new RtcEventDispatcher();

    public static RtcManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null)
                    instance = new RtcManager();
            }
        }
        return instance;
    }

    public void addListener(RtcListener l) {
        dispatcher.addListener(l);
    }

    /**
     * Clearing the field lets a later init build a fresh engine.
     */
    public void release() {
        if (engine != null) {
            RtcEngine.destroy();
            engine = null;
        }
    }

    public RtcEngine getEngine() {
        return engine;
    }

    /**
     * Repeated calls do nothing once an engine exists; any failure, including a null anywhere in
     * the init-config chain, is logged and rethrown as a RuntimeException carrying the stack
     * trace.
     */
    public void init() {
        if (engine == null) {
            try {
                String appId = InitStore.getInstance().getInitBean().getInitConfig().getAgoraAppId();
                engine = RtcEngine.create(BaseApplication.getAppContext(), appId, dispatcher);
            } catch (Exception e) {
                LogUtils.e(TAG, "-->initRtcEngine error：" + e.getMessage());
                throw new RuntimeException(
                        "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
        }
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Does not set inRoom; callers record that with setInRoom. With no engine the call is only
     * logged.
     */
    public void joinRoom(String channelName, String token, int rtcUid) {
        LogUtils.d("room", "-->rtc joinRoom");
        LogUtils.d("room", "-->rtc channel:" + channelName);
        // the token is a credential, so only its presence is logged
        LogUtils.d("room", "-->rtc token:" + (token == null ? "null" : "***"));
        LogUtils.d("room", "-->rtc rtcUid:" + rtcUid);
        if (getEngine() != null) {
            getEngine().joinChannel(token, channelName, null, rtcUid);
        }
    }

    public void leaveRoom() {
        LogUtils.d(TAG, "-->rtc leaveRoom");
        if (getEngine() != null) {
            getEngine().leaveChannel();
        }
        setInRoom(false);
        setMuted(false);
    }

    public void removeListener(RtcListener l) {
        dispatcher.removeListener(l);
    }

    /**
     * Turns on video and sets the live-broadcasting profile with the broadcaster role, so this
     * client sends media as well as receiving it.
     */
    public void configureVideo() {
        if (getEngine() != null) {
            getEngine().enableVideo();
            getEngine().setChannelProfile(
                    Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        }
    }

    public void applyVideoEncoderConfig() {
        if (getEngine() != null) {
            // Requests 640x360 at 15 fps with the standard bitrate, locked to portrait.
            getEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    VideoEncoderConfiguration.STANDARD_BITRATE,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }
}
