/*
 * Holds two Strings, videoFace and videoFaceCover, which start null and pass through the getters
 * and setters unchanged; SelfUserBean carries fields with the same names.
 */
package com.belsavan.call.bean;

public class VideoBean {
    private String videoFace;
    private String videoFaceCover;

    public String getVideoFace() {
        return videoFace;
    }

    public String getVideoFaceCover() {
        return videoFaceCover;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
