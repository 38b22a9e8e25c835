/*
 * Describes one button: a code, text, icon, a start and end colour and an int hide status, all
 * plain get/set pairs. The sample shows the colours as hex strings; nothing here parses them.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class LoginBtnBean implements Serializable {

    /**
     * code : google
     * text : 推荐使用Google一键登录
     * icon :
     * startColor : #FFB52D
     * endColor : #FF8004
     * hideStatus : 0
     */

    private String code;
    private String text;
    private String icon;
    private String startColor;
    private String endColor;
    /**
     * An int that reads 0 when never set, the same value the sample shows, so the two cases cannot
     * be told apart here.
     */
    private int hideStatus;

    public String getCode() {
        return code;
    }

    public String getEndColor() {
        return endColor;
    }

    public int getHideStatus() {
        return hideStatus;
    }

    public String getIcon() {
        return icon;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getText() {
        return text;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setHideStatus(int hideStatus) {
        this.hideStatus = hideStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public void setText(String text) {
        this.text = text;
    }
}
