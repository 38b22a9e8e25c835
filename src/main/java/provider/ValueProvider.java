package provider;

import java.lang.reflect.Type;

/**
 * Source of named values that are copied into a target of the given type.
 */
public interface ValueProvider<K> {
    boolean containsKey(K key);

    Object getValue(K key, Type valueType);
}
