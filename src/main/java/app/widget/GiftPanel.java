package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The area of the video call screen where received gifts play their animation.
 */
public class GiftPanel extends SVGAImageView {

    public GiftPanel(Context context) {
        super(context);
    }

    public GiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Stops the animation playing; clear also takes its last frame off the screen. */
    public void stopPlay(boolean clear) {
        stopAnimation();
        if (clear) {
            setImageDrawable(null);
        }
    }
}
