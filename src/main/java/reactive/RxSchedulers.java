package reactive;

import androidx.annotation.NonNull;

import event.MessageEvent;

/**
 * Listener for message events; the messages tab implements it.
 */
public interface RxSchedulers {
    void onMessageEvent(@NonNull MessageEvent message);
}
