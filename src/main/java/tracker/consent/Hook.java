package tracker.consent;

import androidx.annotation.AnyThread;

/**
 * Hook that can be added to the state.
 */
@AnyThread
public interface Hook
{
}
