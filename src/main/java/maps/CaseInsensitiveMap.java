/*
 * Lower-cases String keys when they are stored and on every lookup, so "Key" and "KEY" reach the
 * same entry. Keys of other types pass through unchanged.
 */
package maps;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A map whose String keys are matched without regard to case (kept lower case).
 */
public class CaseInsensitiveMap<K, V> extends LinkedHashMap<K, V> {

    public CaseInsensitiveMap(Map<? extends K, ? extends V> map) {
        super();
        // Calls the overridden putAll, so keys copied in are normalized too: if the source yields
        // "A"→1 and then "a"→2, the result holds only "a"→2.
        putAll(map);
    }

    @SuppressWarnings("unchecked")
    private K normalize(Object key) {
        // Locale.ROOT makes the lower-casing the same whatever the device's locale is.
        return (K) (key instanceof String ? ((String) key).toLowerCase(Locale.ROOT) : key);
    }

    @Override
    public V put(K key, V value) {
        return super.put(normalize(key), value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public V get(Object key) {
        return super.get(normalize(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(normalize(key));
    }

    @Override
    public V remove(Object key) {
        return super.remove(normalize(key));
    }
}
