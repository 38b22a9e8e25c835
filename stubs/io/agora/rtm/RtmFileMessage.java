// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: a file peer message (type only).
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    public RtmFileMessage(String text) {
        super(text);
    }
}
