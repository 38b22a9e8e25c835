/*
 * Starts and stops view animations: an endless rotation, a breathing scale built ahead by prepare
 * and run later by start, and a fade-out. prepare keeps its animation in a weak map keyed by view,
 * so start does something only after prepare for the same view. An entry drops out once its view
 * is no longer reachable.
 */
package utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 动画工具类
 */
public class AnimUtils {
    /** Animations built by prepare, waiting for start. */
    private static final Map<View, Animation> PREPARED = new WeakHashMap<>();

    /** Endless rotation, one turn per periodMs. */
    public static void startAnimation(View v, long periodMs) {
        if (v == null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // periodMs is one full turn, and the linear interpolator keeps the speed constant
        // throughout.
        rotate.setDuration(periodMs);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);
    }

    public static void stopAnimation(View v) {
        if (v != null) {
            v.clearAnimation();
        }
    }

    /** Builds the avatar's breathing animation (durationMs per beat) without starting it. */
    public static void prepare(View v, long durationMs) {
        if (v == null) {
            return;
        }
        ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Half the duration grows and REVERSE spends the other half shrinking, so a 1000 ms beat
        // is 500 ms out and 500 ms back.
        scale.setDuration(durationMs / 2);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        PREPARED.put(v, scale);
    }

    /** Starts the animation that prepare built for v. */
    public static void start(View v) {
        Animation anim = v == null ? null : PREPARED.get(v);
        if (anim != null) {
            v.startAnimation(anim);
        }
    }

    public static void fadeOut(View v, long durationMs) {
        if (v != null) {
            v.animate().alpha(0f).setDuration(durationMs).start();
        }
    }

    public static void cancelAnimation(View v) {
        if (v != null) {
            // Both kinds are stopped because fadeOut uses a property animator while the other
            // methods use view Animations.
            v.animate().cancel();
            v.clearAnimation();
        }
    }
}
