/*
 * Supplies values by name from a map, converting each found value to the requested type.
 */
package values;

import maps.CaseInsensitiveMap;

import strings.NameUtils;

import convert.ObjectConverter;

import provider.ValueProvider;

import java.lang.reflect.Type;
import java.util.Map;

public class MapValueProvider implements ValueProvider<String> {
    public final Map<?, ?> map;
    public final boolean ignoreError;

    public MapValueProvider(Map<?, ?> map, boolean ignoreCase, boolean ignoreError) {
        // With ignoreCase, a map that is not already a CaseInsensitiveMap is wrapped in one.
        if (ignoreCase && !(map instanceof CaseInsensitiveMap)) {
            map = new CaseInsensitiveMap<>(map);
        }
        this.map = map;
        this.ignoreError = ignoreError;
    }


    @Override
    public boolean containsKey(String name) {
        if (map.containsKey(name)) {
            return true;
        }
        return map.containsKey(NameUtils.toFieldName(name));
    }

    @Override
    public Object getValue(String name, Type type) {
        // A missing key and a key mapped to null both trigger a second lookup under
        // NameUtils.toFieldName of the name.
        Object value = map.get(name);
        if (value == null) {
            name = NameUtils.toFieldName(name);
            value = map.get(name);
        }
        return ObjectConverter.convert(type, value, null, ignoreError);
    }
}
