/*
 * Holds a video's time, width, height and rotation as strings, plus an optional first-frame
 * bitmap, through plain getters and setters. The class is Serializable, but only the four string
 * fields take part.
 */
package com.dravano.platform.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class CompressVideoBean implements Serializable {
    private String videoTime;
    /**
     * Width, height and rotation are all text, so no numeric check happens here and any string,
     * including null, is stored as given.
     */
    private String width;
    private String height;
    private String rotation;
    /**
     * First frame of the video; null until set, and not kept when the bean is serialized.
     */
    private transient Bitmap firstImg;

    public Bitmap getFirstImg() {
        return firstImg;
    }

    public String getHeight() {
        return height;
    }

    public String getRotation() {
        return rotation;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getWidth() {
        return width;
    }

    public void setFirstImg(Bitmap firstImg) {
        this.firstImg = firstImg;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
