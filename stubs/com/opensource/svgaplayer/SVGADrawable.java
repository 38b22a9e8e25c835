// Stand-in for the SVGA player (com.opensource.svgaplayer), which no registry serves. A plain player that
// shows a still: the still, a plain translucent amber fill in place of the animation's art.
package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(0x66FFB300);
    }
}
