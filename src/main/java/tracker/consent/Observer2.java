package tracker.consent;

import androidx.annotation.AnyThread;

/**
 * Observer that can be added to the state.
 */
@AnyThread
public interface Observer2
{
}
