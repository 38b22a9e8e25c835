/*
 * Marks a store that refills its state from storage through load(), which is meant for worker
 * threads.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

@AnyThread
public interface Loadable
{
	@WorkerThread
	void load();
}
