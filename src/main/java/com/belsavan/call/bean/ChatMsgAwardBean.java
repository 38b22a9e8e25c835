/*
 * Holds an award as a float amount plus a separately stored formatted string. Nothing here keeps
 * the two in step, so setting one leaves the other unchanged.
 */
package com.belsavan.call.bean;

public class ChatMsgAwardBean {
    private float takeAward;
    private String takeAwardFormat;

    public float getTakeAward() {
        return takeAward;
    }

    public String getTakeAwardFormat() {
        return takeAwardFormat;
    }

    public void setTakeAward(float takeAward) {
        this.takeAward = takeAward;
    }

    public void setTakeAwardFormat(String takeAwardFormat) {
        this.takeAwardFormat = takeAwardFormat;
    }
}
