// Stand-in for the SVGA player (com.opensource.svgaplayer), which no registry serves. A plain player that
// shows a still: an animation file that was read in full (its frames are not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /** Where the file came from. */
    public final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }
}
