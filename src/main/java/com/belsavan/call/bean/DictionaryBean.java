/*
 * Plain holder of one dictionary entry; each field has a getter and a setter that only read or
 * store it, with no checks or derived values.
 */
package com.belsavan.call.bean;

/**
 * One entry of a server dictionary (languages, regions ...).
 */
public class DictionaryBean {
    private String id;
    private String dictKey;
    private String dictLabel;
    private String dictType;
    private String dictValue;
    /**
     * dictSort, weight and index are ints and read 0 when unset, while the String fields read
     * null.
     */
    private int dictSort;
    private int weight;
    private int index;
    /**
     * selected stays false until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public int getDictSort() {
        return dictSort;
    }

    public void setDictSort(int dictSort) {
        this.dictSort = dictSort;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Because this boolean getter is named isSelected, BeanIntrospector lists it under isSelected,
     * while the other fields appear under names like dictKey.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
