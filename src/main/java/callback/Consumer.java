/*
 * Generic one-method consumer that receives a single value.
 */
package callback;

public interface Consumer<T> {
    void onValue(T t);
}
