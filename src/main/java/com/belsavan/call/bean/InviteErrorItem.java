/*
 * Pairs an int reason with a platform ErrorItem; the only constructor sets both, and the setters
 * can replace either afterwards with no check on the reason value.
 */
package com.belsavan.call.bean;

import com.dravano.platform.entity.ErrorItem;

public class InviteErrorItem {

    private int reason = 0;

    private ErrorItem errorItem;

    public ErrorItem getErrorItem() {
        return errorItem;
    }

    public int getReason() {
        return reason;
    }

    public void setErrorItem(ErrorItem errorItem) {
        this.errorItem = errorItem;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
    
    public InviteErrorItem(int reason, ErrorItem errorItem) {
        this.reason = reason;
        this.errorItem = errorItem;
    }
}
