/*
 * Empty generic marker class; its type parameter carries no runtime state.
 */
package app.event;

public class EventType<T> {
}
