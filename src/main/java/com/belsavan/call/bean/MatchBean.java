/*
 * Two int counts, cards and matchNumber, each 0 until set; no code here links one to the other.
 */
package com.belsavan.call.bean;

public class MatchBean {

    private int cards;
    private int matchNumber;

    public int getCards() {
        return cards;
    }

    public int getMatchNumber() {
        return matchNumber;
    }

    public void setCards(int cards) {
        this.cards = cards;
    }

    public void setMatchNumber(int matchNumber) {
        this.matchNumber = matchNumber;
    }
}
