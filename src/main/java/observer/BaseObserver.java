/*
 * Lets a subclass override only handleResponse and handleError, both of which do nothing by
 * default. The Disposable from onSubscribe is not kept, so this observer cannot dispose its own
 * subscription, and completion is ignored.
 */
package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each item to handleResponse and each error to handleError.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        handleResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    @Override
    public void onComplete() {
    }

    public void handleResponse(T t) {
    }

    public void handleError(Throwable t) {
    }
}
