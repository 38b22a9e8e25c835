package app.profile;

import androidx.annotation.AnyThread;

/**
 * A tracker profile that loads its stores in the background.
 */
@AnyThread
public interface BaseProfileApi {
    /** Starts loading on the worker thread; the getters wait for it. */
    void load();

    boolean isLoaded();
}
