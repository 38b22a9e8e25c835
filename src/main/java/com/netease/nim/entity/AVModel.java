package com.netease.nim.entity;

/**
 * A video call record shown in a chat (custom attachment type 2).
 */
public class AVModel {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
