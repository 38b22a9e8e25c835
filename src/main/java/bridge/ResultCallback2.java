package bridge;

import com.dravano.platform.jsondata.Result;

/**
 * Receives the Result of one bridge or route call; the page gets it as JSON text.
 */
public interface ResultCallback2 {
    void onResult(Result result);
}
