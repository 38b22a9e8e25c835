package com.belsavan.call.bean;

/**
 * The Facebook profile fetched after login.
 */
public class FBUserBean {
    private String name;

    public String getName() {
        return name;
    }
}
