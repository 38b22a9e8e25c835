/*
 * Holds one album media record, such as a cover image or a video, as serializable plain fields:
 * ids, int codes, size, dimensions, duration, a URL, a video cover picture and extra text. Nothing
 * here derives values, checks ranges or converts units. Unset ints read as 0 and unset strings
 * read as null. ProviderChatBean keeps a list of these records in its album field.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * 封面图，视频等多媒体资料的bean.
 */
public class ProviderAlbumBean implements Serializable {

    private String bizId;
    private int bizType;
    private int duration;
    private String ext;
    /**
     * Width and height are stored separately and are 0 until set, so a caller computing the aspect
     * ratio must guard the division.
     */
    private int height;
    private String id;
    private int size;
    /**
     * Only stored; this class does not sort album lists by it.
     */
    private int sortCode;
    private int type;
    private String url;
    private String videoCoverPicture;
    private int width;

    public String getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getDuration() {
        return duration;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public int getSortCode() {
        return sortCode;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCoverPicture() {
        return videoCoverPicture;
    }

    public int getWidth() {
        return width;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCoverPicture(String videoCoverPicture) {
        this.videoCoverPicture = videoCoverPicture;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
