// Stand-in for the Agora capture library (io.agora.capture), which no registry serves: a camera is a
// device, so a plain stand-in that keeps the settings and the capture state and captures no frames.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.TextureView;

public class CameraVideoManager {
    private final Context context;
    private VideoCapture.VideoCaptureStateListener listener;
    private TextureView localPreview;
    private int pictureWidth;
    private int pictureHeight;
    private int frameRate;
    private int facing;
    private int mirrorMode;
    private boolean capturing;

    public CameraVideoManager(Context context) {
        this.context = context;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void setLocalPreview(TextureView view) {
        localPreview = view;
    }

    public void setPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mode) {
        mirrorMode = mode;
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopCapture() {
        if (capturing) {
            capturing = false;
            if (listener != null) {
                listener.onCameraClosed();
            }
        }
    }
}
