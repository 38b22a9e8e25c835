package com.belsavan.call.bean;

/**
 * The RTM token and the user id to log in with.
 */
public class RtmLoginBean {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
