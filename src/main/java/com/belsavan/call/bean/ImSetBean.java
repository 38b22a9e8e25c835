/*
 * Holds a translate language string and a translateStatus int. The status reads as 0 until set and
 * is not interpreted here, and nothing ties the language to the status.
 */
package com.belsavan.call.bean;

public class ImSetBean {

    private String translateLanguage;
    private int translateStatus;

    public String getTranslateLanguage() {
        return translateLanguage;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateLanguage(String translateLanguage) {
        this.translateLanguage = translateLanguage;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

}
