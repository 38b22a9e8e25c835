package com.belsavan.call.bean;

/**
 * A random head image from the dictionary endpoint; dictValue is the image URL.
 */
public class SpeedHeadBean {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
