package com.belsavan.call.bean;

/**
 * A store product, parsed from the billing library's product JSON and handed to the web page.
 */
public class OrderBean {
    private String productId;
    private String type;
    private String price;
    private long price_amount_micros;
    private String price_currency_code;
    private String title;
    private String description;
}
