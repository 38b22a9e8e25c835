// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: a call invitation this client sends.
package io.agora.rtm;

public class LocalInvitation {
    private final String calleeId;
    private String content;
    boolean pending;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
