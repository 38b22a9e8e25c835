/*
 * Base class with an onCleared hook that does nothing, left for subclasses to override.
 */
package app.activity;

public class ViewModelBase {
    public void onCleared() {
    }
}
