/*
 * Wires Agora camera capture to a local TextureView preview and manages the remote video views
 * inside a RelativeLayout shared with other controls. The constructor registers a capture-state
 * listener and applies fixed capture settings before any preview exists. Both containers must be
 * set through their setters before addLocalPreview, addRemoteView or addRemoteVideo is called. The
 * remote side has two stacked views: a RemoteVideoView fed through setRemoteSource, and an Agora
 * renderer SurfaceView placed just above it.
 */
package app.call.ui;

import utils.LogUtils;

import widget.RemoteVideoView;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.rtm.RtcManager;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class VideoStreamController {

    public static final String TAG = "OXXO66X";

    public final CameraVideoManager cameraManager;

    public RemoteVideoView remoteView;
    public TextureView localPreviewView;

    public RelativeLayout remoteContainer;
    public FrameLayout localContainer;

    public VideoCanvas remoteCanvas;
    public SurfaceView remoteSurfaceView;

    public VideoStreamController(CameraVideoManager cameraManager) {
        this.cameraManager = cameraManager;
        setupCaptureListener();
        configureCamera();
    }

    public void setLocalContainer(FrameLayout localContainer) {
        this.localContainer = localContainer;
    }

    public void setRemoteContainer(RelativeLayout remoteContainer) {
        this.remoteContainer = remoteContainer;
    }

    public void addLocalPreview(Context context) {
        localPreviewView = new TextureView(context);
        cameraManager.setLocalPreview(localPreviewView);
        // The preview is handed to the camera manager before it is attached to the layout.
        localContainer.addView(localPreviewView);
    }

    public void addRemoteView(Context context) {
        // The view is created once and reused until removeRemoteView, filling the container
        // through MATCH_PARENT params.
        if (remoteView == null) {

            remoteView = new RemoteVideoView(context);
            remoteView.init();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            remoteView.setLayoutParams(params);
        }
        // Behind the room's controls, which share the container.
        remoteContainer.addView(remoteView, 0);
    }

    public void removeRemoteView() {
        // Requires an earlier addRemoteView; nulling the field makes the next addRemoteView build
        // a fresh view.
        remoteView.release();
        remoteContainer.removeView(remoteView);
        remoteView = null;
    }

    public void release() {
        if (cameraManager != null) {
            cameraManager.stopCapture();
            // Clearing the listener stops capture errors arriving after release from triggering
            // another stopCapture.
            cameraManager.setCameraStateListener(null);
        }
    }

    public void startCamera() {
        cameraManager.startCapture();
    }

    //关闭视频
    public void stopCamera() {
        cameraManager.stopCapture();
    }

    public void setRemoteSource(String source) {
        remoteView.setSource(source);
    }

    public final void configureCamera() {
        // Fixed capture profile of 1280x720 at 15 fps; facing and mirror are passed as raw ints.
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(15);
        cameraManager.setFacing(0);
        cameraManager.setLocalPreviewMirror(0);
    }

    public void addRemoteVideo(Context context, int uid) {
        // remoteCanvas is assigned only here and never reset, so only the first call per
        // controller takes effect, and later uids are ignored.
        if (remoteCanvas != null) return;
        remoteSurfaceView = RtcEngine.CreateRendererView(context);
        remoteCanvas = new VideoCanvas(remoteSurfaceView, 1, uid);
        // The canvas binds the renderer to the remote uid on the engine shared through RtcManager.
        RtcManager.getInstance().getEngine().setupRemoteVideo(remoteCanvas);
        // Above the placeholder view, below the room's controls.
        remoteContainer.addView(remoteSurfaceView, remoteContainer.indexOfChild(remoteView) + 1);
    }

    public final void setupCaptureListener() {
        cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                LogUtils.d(TAG, "-->onFirstCapturedFrame: " + width + "x" + height);
            }

            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                LogUtils.d(TAG, "-->onCameraCaptureError: error:" + error + " " + msg);
                // Capture is stopped on any capture error, whatever the code.
                if (cameraManager != null) {
                    cameraManager.stopCapture();
                }
            }
        });
    }
}
