/*
 * Holds two maps from event Type to subscription lists, one regular and one sticky, reached
 * through a lazily created singleton. Both maps are declared without initializers, so they are
 * null until assigned, and the static helpers return early on null. unregister runs unregisterFrom
 * on each map and then clearAll. Because unregisterFrom ends by calling clearSubscriptions, each
 * non-empty map is emptied entirely, whatever subscriber is passed.
 */
package app.event;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {
    public HashMap<Type, List<Subscription>> subscriptions;
    public HashMap<Type, List<Subscription>> stickySubscriptions;

    public class Subscription {

        public EventType getEventType() {
            return eventType;
        }

        public EventType eventType;
    }

    public static EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }

        return instance;
    }

    public static void clearSubscriptions(HashMap<Type, List<Subscription>> subscriptions) {
        if (subscriptions == null) {
            return;
        }

        Set<Map.Entry<Type, List<Subscription>>> set = subscriptions.entrySet();
        Iterator<Map.Entry<Type, List<Subscription>>> entries = set.iterator();
        // Entries are removed through the entry iterator, not the map, so the walk does not raise
        // ConcurrentModificationException.
        while (entries.hasNext()) {
            Map.Entry<Type, List<Subscription>> entry = entries.next();
            // the entry's type is used as the lookup key
            Object key = entry.getKey();
            List<Subscription> subscribers = subscriptions.get(key);
            if (null != subscribers) {
                Iterator iterator = subscribers.iterator();
                while (iterator.hasNext()) {
                    Subscription subscription = (Subscription) iterator.next();
                    subscription.getEventType();
                    iterator.remove();
                }
                // The inner loop has removed every element by this point, so each entry with a
                // non-null list is dropped; entries mapped to null stay.
                if (subscribers.size() == 0) {
                    entries.remove();
                }
            }
        }
    }

    public static void unregisterFrom(Object subscriber, HashMap<Type, List<Subscription>> subscriptions) {
        // A null subscriber, or a null or empty map, returns before anything else runs, which also
        // skips the final clear.
        if (subscriber == null || subscriptions == null || subscriptions.size() == 0)
            return;
        // Locks on the map object itself; the clearSubscriptions call below runs after the lock is
        // released.
        synchronized (subscriptions) {
            Set keySet = subscriptions.keySet();
            Iterator iter1 = keySet.iterator();
            while (iter1.hasNext()) {
                Type eventType = (Type) iter1.next();
                List<Subscription> eventSubscriptions = subscriptions.get(eventType);
                Iterator iter2 = eventSubscriptions.iterator();
                while (iter2.hasNext()) {
                    Subscription subscription = (Subscription) iter2.next();
                    subscription.getEventType();
                }
            }

        }
        clearSubscriptions(subscriptions);
    }

    public final void clearAll() {
        clearSubscriptions(subscriptions);
        clearSubscriptions(stickySubscriptions);
    }

    //**********APIs ***************//

    public void unregister(Object subscriber) {
        unregisterFrom(subscriber, subscriptions);
        unregisterFrom(subscriber, stickySubscriptions);

        // Empties both maps again after the per-map calls above.
        clearAll();
    }
}
