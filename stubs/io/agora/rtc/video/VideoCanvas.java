// Stand-in for the Agora RTC SDK (io.agora.rtc): its native engine cannot load on the JVM, so a plain
// stand-in. Where a user's video is drawn.
package io.agora.rtc.video;

import android.view.SurfaceView;

public class VideoCanvas {
    public final SurfaceView view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
