package app.net;

import com.dravano.platform.entity.ErrorItem;

/**
 * The outcome of one RTM call step.
 */
public interface ErrorItemCallback<T> {

    void onSuccess(T t);

    void onError(ErrorItem error);
}
