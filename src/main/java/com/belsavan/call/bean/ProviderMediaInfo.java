/*
 * Describes one media item by URL, type and video cover, and also holds mutable per-item state:
 * play state, play progress and a selection flag. All fields have plain getters and setters; none
 * are validated or derived.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * @description ProviderMediaInfo.
 */
public class ProviderMediaInfo implements Serializable {

    private String videoFaceCover;
    private String url; //媒体资源url
    private int type;
    /**
     * playState and playProgress are only stored; this class neither drives playback nor limits
     * progress to any range.
     */
    private int playState;
    private int playProgress;
    /**
     * Read through isSelect() and written through setSelect(boolean), so bean tools see the
     * property as select.
     */
    private boolean isSelect;

    public int getPlayProgress() {
        return playProgress;
    }

    public int getPlayState() {
        return playState;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoFaceCover() {
        return videoFaceCover;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
