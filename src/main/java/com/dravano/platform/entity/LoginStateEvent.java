package com.dravano.platform.entity;

/**
 * Posted on ServiceContainer when the login state changes; 70010 means the server ended the
 * session.
 */
public class LoginStateEvent {
    private final int code;

    public LoginStateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
