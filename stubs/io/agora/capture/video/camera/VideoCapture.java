// Stand-in for the Agora capture library (io.agora.capture), which no registry serves: a camera is a
// device, so a plain stand-in. The capture state listener.
package io.agora.capture.video.camera;

public class VideoCapture {

    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        void onCameraClosed();
    }
}
