/*
 * Scans a class's public methods once, in the package-private constructor, and keeps each getter
 * under its property name in insertion order; getAccessors hands that map out either through a
 * CaseInsensitiveMap or as a read-only view.
 */
package bean;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.LinkedHashMap;

import maps.CaseInsensitiveMap;

/**
 * The readable properties of a bean class, found from its public getters.
 */
public final class BeanIntrospector {
    public static final class PropertyAccessor {
        private final Method readMethod;

        PropertyAccessor(Method readMethod) {
            this.readMethod = readMethod;
        }

        public Method getReadMethod() {
            return readMethod;
        }
    }

    private final Map<String, PropertyAccessor> accessors = new LinkedHashMap<>();

    BeanIntrospector(Class<?> type) {
        for (final Method method : type.getMethods()) {
            // Skips methods that take arguments, methods declared by Object such as getClass, and
            // void methods.
            if (method.getParameterTypes().length != 0 || method.getDeclaringClass() == Object.class
                    || method.getReturnType() == void.class) {
                continue;
            }
            final String name = method.getName();
            // Boolean getters keep their "is" prefix, which the callers look up as such.
            final String property = name.startsWith("get") && name.length() > 3
                    ? Character.toLowerCase(name.charAt(3)) + name.substring(4)
                    : name.startsWith("is") && name.length() > 2 ? name : null;
            // Example: getUserName gives userName and isActive stays isActive, while a bare get or
            // is gives null and is skipped.
            if (property != null) {
                // A later method with the same property name replaces the accessor but keeps the
                // first entry's position in the map.
                accessors.put(property, new PropertyAccessor(method));
            }
        }
    }

    public Map<String, PropertyAccessor> getAccessors(boolean ignoreCase) {
        return ignoreCase ? new CaseInsensitiveMap<>(accessors) : Collections.unmodifiableMap(accessors);
    }
}
