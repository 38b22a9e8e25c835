/*
 * Serializable holder for a single first-charge status string with one getter and setter. The
 * value is null until set.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class ChargeStatusBean implements Serializable {

    private String userFirstChargeStatus;

    public String getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public void setUserFirstChargeStatus(String userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }

}
