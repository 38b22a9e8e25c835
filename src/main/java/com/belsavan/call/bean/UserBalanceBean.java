/*
 * Holds one double balance, which is 0.0 until set and is read and written through a plain getter
 * and setter.
 */
package com.belsavan.call.bean;

public class UserBalanceBean {

    private double userBalance;

    public double getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }
}
