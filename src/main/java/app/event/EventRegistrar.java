package app.event;

import subscription.EventSubscription;
import subscription.SubscriptionGroup;

public class EventRegistrar{
    /**
     * One shared group for all registered subscriptions. Null is ignored on both add and remove.
     */
    public static SubscriptionGroup eventBus = new SubscriptionGroup();

    public static void register(EventSubscription subscription) {
        if(subscription != null){
            eventBus.add(subscription);
        }
    }
    public static void unregister(EventSubscription subscription) {
        if(subscription != null){
            eventBus.remove(subscription);
        }
    }
}
