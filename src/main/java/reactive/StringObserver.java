/*
 * Narrows BaseObserver to String items and routes each one to the abstract onSuccess, while errors
 * keep BaseObserver's empty handling.
 */
package reactive;

import observer.BaseObserver;

/**
 * Receives a plain-text response.
 */
public abstract class StringObserver extends BaseObserver<String> {

    @Override
    public void handleResponse(String s) {
        onSuccess(s);
    }

    public abstract void onSuccess(String response);
}
