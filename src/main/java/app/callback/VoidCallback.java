/*
 * Callback signalling success or failure, with no data on either path.
 */
package app.callback;

/**
 * 不带参数的回调接口
 */
public interface VoidCallback {
    void onSuccess();
    void onError();
}
