package com.belsavan.call.bean;

/**
 * The queue entry made by joining the match queue.
 */
public class MatchStateBean {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
