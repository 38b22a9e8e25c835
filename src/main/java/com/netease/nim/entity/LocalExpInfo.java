package com.netease.nim.entity;

/**
 * What the app keeps on a message locally, stored as JSON under the local extension key
 * "localExpInfo": the translation of its text.
 */
public class LocalExpInfo {
    private String translationMsg;

    public String getTranslationMsg() {
        return translationMsg;
    }

    public void setTranslationMsg(String translationMsg) {
        this.translationMsg = translationMsg;
    }
}
