/*
 * Observer base: onNext hands each item to onEvent and prints any Exception it throws instead of
 * propagating it. onError only prints, so neither kind of failure reaches the caller.
 */
package app.event;

import observer.BaseObserver;

/**
 * avoid onError cause crashed error
 */
public abstract class EventSubscriber<T> extends BaseObserver<T> {

    public abstract void onEvent(T ev);

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
