// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: an image peer message (type only).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    public RtmImageMessage(String text) {
        super(text);
    }
}
