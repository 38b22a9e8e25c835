package event;

/**
 * A message event handed to {@link reactive.RxSchedulers} listeners.
 */
public class MessageEvent {
}
