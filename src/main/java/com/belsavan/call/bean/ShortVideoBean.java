/*
 * Mutable record for one short video: ids, times and URLs as Strings, several int counters and
 * flags, and a nested ShortProviderBean. Fields go through plain getters and setters with no
 * checks. The exception is providerInfo, which is also public and can be read or replaced
 * directly. playState is the only field whose starting value is something other than null or 0.
 */
package com.belsavan.call.bean;

public class ShortVideoBean {

    /**
     * This field is public as well as exposed through getProviderInfo and setProviderInfo, so
     * direct assignments bypass the setter and any logic later added there.
     */
    public ShortProviderBean providerInfo;
    private String appId;
    private String bizId;
    private String bizType;
    private String productId;
    private String id;
    /**
     * lastTime and publishTime are Strings, so comparing them as times needs parsing first; plain
     * String comparison orders them character by character.
     */
    private String lastTime;
    private String publishTime;
    private String userId;
    private String videoCoverUrl;
    private String videoUrl;
    private int displayStatus;
    private int sortCode;
    private int boost;
    /**
     * Starts at 1, so a freshly built bean reports 1 until setPlayState changes it, while
     * displayStatus, sortCode and boost start at 0.
     */
    private int playState = 1;

    public ShortVideoBean() {
    }


    public String getAppId() {
        return appId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    public int getBoost() {
        return boost;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public String getId() {
        return id;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getPlayState() {
        return playState;
    }

    public String getProductId() {
        return productId;
    }

    public ShortProviderBean getProviderInfo() {
        return providerInfo;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getSortCode() {
        return sortCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderInfo(ShortProviderBean providerInfo) {
        this.providerInfo = providerInfo;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
