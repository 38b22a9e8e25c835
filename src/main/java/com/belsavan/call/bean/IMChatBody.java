package com.belsavan.call.bean;

/**
 * The body of a message sent through sendImMessage.
 */
public class IMChatBody {
    private final String content;

    public IMChatBody(String content) {
        this.content = content;
    }
}
