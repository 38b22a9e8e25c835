/*
 * Groups an OkHttp Request with nonce, data and key strings and a file flag.
 */
package com.dravano.platform.entity;

import okhttp3.Request;

public class CustomRequestBean {
    public Request request;
    public String nonce;
    public String data;
    public String key;
    public boolean isFile;
}
