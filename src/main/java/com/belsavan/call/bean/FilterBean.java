/*
 * Holds two lists of DictionaryBean, tag_language and tag_region. The underscore names carry into
 * the accessors, so callers must use getTag_language and getTag_region, and both lists are null
 * until set.
 */
package com.belsavan.call.bean;

import java.util.List;

public class FilterBean {
    private List<DictionaryBean> tag_language;
    private List<DictionaryBean> tag_region;

    public List<DictionaryBean> getTag_language() {
        return tag_language;
    }

    public List<DictionaryBean> getTag_region() {
        return tag_region;
    }

    public void setTag_language(List<DictionaryBean> tag_language) {
        this.tag_language = tag_language;
    }

    public void setTag_region(List<DictionaryBean> tag_region) {
        this.tag_region = tag_region;
    }
}
