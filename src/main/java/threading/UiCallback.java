/*
 * Declares one callback, annotated for the UI thread, that receives a non-null ThreadSafeMarker.
 */
package threading;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

@AnyThread
public interface UiCallback {

    @UiThread
    void dispatch(@NonNull ThreadSafeMarker marker);
}
