package bridge;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

/**
 * Native side of one route path: runs with the link's query parameters and answers through the
 * callback, which may be null when nobody waits for a result.
 */
public interface BridgeHandler {
    void handle(Context context, String method, Map<String, Serializable> params, ResultCallback2 callback);
}
