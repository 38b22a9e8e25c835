// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: a call invitation from a peer.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String content;
    private String response;
    boolean pending = true;

    RemoteInvitation(String callerId, String content) {
        this.callerId = callerId;
        this.content = content;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
