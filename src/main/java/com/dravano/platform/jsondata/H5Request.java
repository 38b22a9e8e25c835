package com.dravano.platform.jsondata;

import java.util.Map;

/**
 * A request the web page asks the app to send for it.
 */
public class H5Request {
    public String method;
    public String url;
    public Map<String, Object> params;
}
