package jsbridge;

import callback.Callback;

/**
 * One call from a page's script: the route url it names and where its JSON answer goes.
 */
public class JsEvent {
    public final String url;
    public final Callback<String> callback;

    public JsEvent(String url, Callback<String> callback) {
        this.url = url;
        this.callback = callback;
    }
}
