/*
 * Empty marker interface that is annotated as usable from any thread.
 */
package threading;

import androidx.annotation.AnyThread;

@AnyThread
public interface ThreadSafeMarker {
}
