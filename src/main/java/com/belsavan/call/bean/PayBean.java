/*
 * Pairs an order id with a SKU as plain mutable fields, without validation; both stay null until
 * set.
 */
package com.belsavan.call.bean;

/**
 * @description PayBean.
 * 用于存储 用户选择的支付信息.
 */
public class PayBean {

    private String orderID;
    private String sku;

    public String getOrderID() {
        return orderID;
    }

    public String getSku() {
        return sku;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
