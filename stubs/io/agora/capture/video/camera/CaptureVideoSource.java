// Stand-in for the Agora capture library (io.agora.capture), which no registry serves: the source that
// hands the camera's frames to the RTC engine. With no camera here it hands on none.
package io.agora.capture.video.camera;

import io.agora.rtc.mediaio.IVideoSource;

public class CaptureVideoSource implements IVideoSource {
}
