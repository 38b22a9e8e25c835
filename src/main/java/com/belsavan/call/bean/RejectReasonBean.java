package com.belsavan.call.bean;

/**
 * Why the other side refused a call, parsed from the refusal JSON.
 */
public class RejectReasonBean {
    private final String msg;
    private final String reason;

    public RejectReasonBean(String msg, String reason) {
        this.msg = msg;
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
