package com.dravano.platform.entity;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
