/*
 * Holds one text value, which can be read but has no setter.
 */
package com.belsavan.call.bean;

public class TranslationBean {
    private String text;

    public String getText() {
        return text;
    }
}
