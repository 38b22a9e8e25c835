/*
 * Callback with a plain success signal and an error that carries a message string.
 */
package app.callback;

/**
 * 带字符串参数的回调接口
 */
public interface StringCallback {
    void onSuccess();
    void onError(String message);
}
