package com.netease.nim.entity;

/**
 * One quick reply offered under a market message.
 */
public class MsgReplyInfo {
    private String id;
    private String recordDetailId;
    private String content;

    public String getId() {
        return id;
    }

    public String getRecordDetailId() {
        return recordDetailId;
    }

    public String getContent() {
        return content;
    }
}
