// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: a text peer message.
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    public RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
