// Stand-in for the SVGA player (com.opensource.svgaplayer), which no registry serves. A plain player that
// shows a still: the events of a play.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
