package bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Introspects each bean class once.
 */
public final class BeanIntrospectorCache {
    private static final Map<Class<?>, BeanIntrospector> cache = new ConcurrentHashMap<>();

    private BeanIntrospectorCache() {}

    /**
     * computeIfAbsent on the ConcurrentHashMap builds each class's BeanIntrospector at most once,
     * even under concurrent calls, and every later call returns that same instance.
     */
    public static BeanIntrospector introspect(Class<?> type) {
        return cache.computeIfAbsent(type, BeanIntrospector::new);
    }
}
