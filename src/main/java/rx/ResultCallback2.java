package rx;

import app.net.ResponseCallback;

/**
 * A server-call callback where only onSuccess is required. A failure reaches onFailure, which by
 * default hands it on to onError and then to onFailed, so a subclass overrides whichever of the
 * three it names.
 */
public abstract class ResultCallback2<T> extends ResponseCallback<T> {

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        onError(code, errorMessage);
    }

    public void onError(int code, String errorMessage) {
        onFailed(code, errorMessage);
    }

    public void onFailed(int code, String errorMessage) {
    }
}
