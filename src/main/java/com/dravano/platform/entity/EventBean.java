package com.dravano.platform.entity;

/**
 * One statistics event, serialized as the trace upload body.
 */
public class EventBean {
    private final String page;
    private final String name;
    private final Object data;

    public EventBean(String page, String name, Object data) {
        this.page = page;
        this.name = name;
        this.data = data;
    }
}
