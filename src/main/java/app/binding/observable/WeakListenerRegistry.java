/*
 * Ties an ObservableList callback to an owner held only weakly, so the callback is taken off the
 * list once the owner is garbage collected. register wraps the owner in a WeakListenerRef bound to
 * a shared ReferenceQueue and makes sure a background thread is running. That thread blocks on the
 * queue and calls unregister for each reference the collector enqueues. Callers must keep the
 * returned reference reachable, since a reference that is itself collected is never enqueued.
 */
package app.binding.observable;

import androidx.databinding.ObservableList;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 *          弱引用处理反注册
 */

public class WeakListenerRegistry {

    /**
     * Shared by every reference made here; the collector enqueues a WeakListenerRef once its owner
     * is only weakly reachable.
     */
    public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public static ListenerReaperThread reaperThread;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T, A extends ObservableOwner<T>> WeakReference<A> register(A referent,
                                                                              ObservableList<T> list, ObservableList.OnListChangedCallback callback) {
        // Started on first use and started again if an earlier thread has ended, for example after
        // an interrupt.
        if (reaperThread == null || !reaperThread.isAlive()) {
            reaperThread = new ListenerReaperThread();
            reaperThread.start();
        }

        // Does not add the callback to the list; the caller registers it there.
        return new WeakListenerRef(referent, list, callback);
    }

    public static class ListenerReaperThread extends Thread {
        public ListenerReaperThread() {
        }

        @Override
        public void run() {
            for(;;) {
                try {
                    // Blocks until the collector enqueues a reference.
                    Reference reference = referenceQueue.remove();
                    if (reference instanceof WeakListenerRef) {
                        ((WeakListenerRef<?, ?>)reference).unregister();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the thread; the next register starts a new one.
                    return;
                }
            }
        }
    }

    public static class WeakListenerRef<T, A extends ObservableOwner<T>> extends WeakReference<A> {
        public final ObservableList<T> list;
        public final ObservableList.OnListChangedCallback callback;

        public WeakListenerRef(A referent, ObservableList<T> list, ObservableList.OnListChangedCallback callback) {
            super(referent, referenceQueue);
            this.list = list;
            this.callback = callback;
        }

        public void unregister() {
            // Called on the reaper thread, so the removal happens off the main thread.
            this.list.removeOnListChangedCallback(this.callback);
        }
    }

}
