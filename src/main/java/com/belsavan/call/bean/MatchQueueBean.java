package com.belsavan.call.bean;

/**
 * The user's place in the match queue.
 */
public class MatchQueueBean {
    private int index;
    private int count;

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
