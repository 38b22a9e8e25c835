/*
 * Collects RxJava Disposables in one static CompositeDisposable so they are tracked together,
 * ignoring null on both calls. CompositeDisposable.remove also disposes the item it removes.
 */
package app.event;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public class EventRegistrar{
    public static CompositeDisposable eventBus = new CompositeDisposable();

    public static void register(Disposable subscription) {
        if(subscription != null){
            eventBus.add(subscription);
        }
    }
    public static void unregister(Disposable subscription) {
        if(subscription != null){
            eventBus.remove(subscription);
        }
    }
}
