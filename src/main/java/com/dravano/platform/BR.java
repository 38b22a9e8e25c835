package com.dravano.platform;

/**
 * Data-binding variable ids of this library's layouts, numbered as the app numbers them (the app
 * build gives a library's BR the app's values).
 */
public class BR {
    public static final int _all = 0;
    public static final int browseViewModel = 4;
    public static final int h5ViewModel = 13;
}
