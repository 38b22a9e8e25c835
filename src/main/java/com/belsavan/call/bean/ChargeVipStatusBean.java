/*
 * Serializable holder for a single VIP status string, kept as text and null until set.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class ChargeVipStatusBean implements Serializable {

    private String vipStatus;

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
