/*
 * Supplies values by name from a Java bean, reading them through cached getter accessors and
 * converting them to the requested type.
 */
package values;

import bean.BeanIntrospector;

import bean.BeanIntrospectorCache;

import provider.ValueProvider;

import strings.NameUtils;

import exceptions.InjectException;

import convert.ObjectConverter;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

public class BeanValueProvider implements ValueProvider<String> {
    public final Map<String, BeanIntrospector.PropertyAccessor> accessors;
    public final Object target;
    public final boolean ignoreError;

    /**
     * ignoreCase is passed to the introspector when the name-to-accessor map is built; ignoreError
     * governs both getter failures and conversion.
     */
    public BeanValueProvider(Object target, boolean ignoreCase, boolean ignoreError) {
        this.target = target;
        this.ignoreError = ignoreError;
        this.accessors = BeanIntrospectorCache.introspect(target.getClass()).getAccessors(ignoreCase);
    }


    @Override
    public boolean containsKey(String name) {
        // Also accepts a name with the "is" prefix for any type, while getValue only tries that
        // form for boolean targets.
        return accessors.containsKey(name)
                || accessors.containsKey(NameUtils.addPrefix(name, "is"));
    }

    @Override
    public Object getValue(String name, Type type) {
        BeanIntrospector.PropertyAccessor accessor = accessors.get(name);
        // boolean properties may also be found under their "is"-prefixed name
        if (accessor == null && (Boolean.class == type || boolean.class == type)) {
            accessor = accessors.get(NameUtils.addPrefix(name, "is"));
        }

        if (accessor != null) {
            Method method = accessor.getReadMethod();
            if (method != null) {
                Object value;
                try {
                    // A getter that throws becomes an InjectException naming the property, unless
                    // ignoreError is set, in which case the value is treated as null.
                    value = method.invoke(target);
                } catch (Exception e) {
                    if (!ignoreError) {
                        throw new InjectException(e, "Inject [{}] error!", name);
                    }
                    value = null;
                }
                Object v = ObjectConverter.convert(type, value, null, ignoreError);
                // When conversion yields null, the raw getter result is returned instead; no
                // accessor, or no read method, gives null.
                if (v != null) {
                    return v;
                }
                return value;
            }
        }

        return null;
    }
}
