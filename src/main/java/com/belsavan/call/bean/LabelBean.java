/*
 * Models one label with biz and sort codes, text, image, an int type and a start and end colour,
 * plus a static helper that turns a list of labels into a small map. Fields are plain get/set
 * pairs; only getTags reads across labels, using type to pick whether text, image or both are
 * kept.
 */
package com.belsavan.call.bean;

import utils.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelBean implements Serializable {

    /**
     * bizType : 0
     * bizCode : string
     * text : string
     * image : string
     * sortCode : 0
     * type : 0
     * startColor : string
     * endColor : string
     */

    private int bizType;
    private String bizCode;
    private String text;
    private String image;
    private int sortCode;
    private int type;
    private String startColor;
    private String endColor;

    /**
     * Returns a new HashMap, never null: empty when CollectionUtils.isEmpty accepts the list,
     * otherwise holding at most the keys "region" and "flag". Labels are read in order and later
     * ones overwrite earlier keys; for [type 1 text "A", type 2 image "f", type 1 text "B"] the
     * result is region=B, flag=f. Types other than 1, 2 and 3 add nothing.
     */
    public static Map<String, String> getTags(List<LabelBean> list) {
        Map<String, String> map = new HashMap<>();
        if (CollectionUtils.isEmpty(list)) {
            return map;
        }
        for (LabelBean bean : list) {
            if (bean.getType() == 1) {
                map.put("region", bean.getText());
            } else if (bean.getType() == 2) {
                map.put("flag", bean.getImage());
            } else if (bean.getType() == 3) {
                // Type 3 writes both keys, replacing earlier region and flag values, even with a
                // null text or image.
                map.put("region", bean.getText());
                map.put("flag", bean.getImage());
            }
        }
        return map;
    }

    public String getBizCode() {
        return bizCode;
    }

    public int getBizType() {
        return bizType;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getImage() {
        return image;
    }

    public int getSortCode() {
        return sortCode;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
