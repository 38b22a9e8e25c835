package utils;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类：判空接受任意对象
 */
public class CollectionUtils {

    /**
     * True for null, and for an empty Collection, Map, CharSequence, array or Bundle; a LiveData
     * is judged by its current value. Any other object is not empty.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof LiveData) {
            return isEmpty(((LiveData<?>) o).getValue());
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Bundle) {
            return ((Bundle) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isValid(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNullOrEmpty(Object c) {
        return isEmpty(c);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isPositive(Number n) {
        return n != null && n.doubleValue() > 0;
    }

    /** The item at index i, or null when the list is null or i is out of range. */
    public static <T> T getItem(List<T> list, int i) {
        return list == null || i < 0 || i >= list.size() ? null : list.get(i);
    }

    /** Snapshot of a (synchronized) list, taken while holding its lock. */
    public static <T> List<T> copy(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
