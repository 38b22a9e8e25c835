package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.prefs.KeyValueStore;

/**
 * A profile store that keeps its values in one shared KeyValueStore.
 */
@AnyThread
public abstract class BaseStore
	implements Loadable
{
	@NonNull
	protected final KeyValueStore storage;

	public BaseStore(@NonNull final KeyValueStore storage) { this.storage = storage; }
}
