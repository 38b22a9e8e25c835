package strings;

/**
 * Bean property names: prefixes and field names.
 */
public class NameUtils {

    /** ("enabled", "is") gives "isEnabled". */
    public static String addPrefix(String name, String prefix) {
        if (name == null || name.isEmpty()) {
            return prefix;
        }
        return prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Strips a get/set/is prefix ("getUserName" gives "userName") and lower-cases the first letter. */
    public static String toFieldName(String name) {
        if (name == null) {
            return null;
        }
        for (String prefix : new String[]{"get", "set", "is"}) {
            if (name.length() > prefix.length() && name.startsWith(prefix)
                    && Character.isUpperCase(name.charAt(prefix.length()))) {
                name = name.substring(prefix.length());
                break;
            }
        }
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
