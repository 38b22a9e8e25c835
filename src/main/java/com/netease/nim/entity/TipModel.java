package com.netease.nim.entity;

/**
 * A tip line shown in a chat (custom attachment type 4).
 */
public class TipModel {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
