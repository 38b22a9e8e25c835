// Stand-in for the SVGA player (com.opensource.svgaplayer), which no registry serves. A plain player that
// shows a still: the view. A play shows the still for one second per loop, then reports onFinished;
// loops of 0 or less play until stopped.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    static final long STILL_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops = 1;
    private boolean animating;
    private SVGACallback callback;
    private final Runnable finish = () -> {
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        handler.removeCallbacks(finish);
        animating = true;
        if (loops > 0) {
            handler.postDelayed(finish, loops * STILL_MILLIS);
        }
    }

    /** A still has one frame, so every frame shows the same. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        animating = false;
    }
}
