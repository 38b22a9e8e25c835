/*
 * Generic one-method callback that receives a single result value.
 */
package callback;

public interface Callback<T> {
    void onResult(T t);
}
