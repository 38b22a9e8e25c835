package app.chat;

/**
 * What the attribution tracker reports once its start has finished.
 */
public class ChatSubscription {
    private final String state;

    public ChatSubscription(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
