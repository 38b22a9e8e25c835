/*
 * Reads and writes ConfigItem entries in SharedPreferences, caching one SharedPreferences per file
 * name. Writes group items by file, so each file gets one editor and one apply. Reads return null
 * when a key is absent or its stored type does not match the default, and getValue then falls back
 * to the item's default. Non-empty String values of items flagged encrypted pass through
 * CryptoUtil on the way in and out.
 */
package app.cache2;

import util.CryptoUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravano.platform.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsUtil {
    /**
     * Keyed by preferences file name; a concurrent map lets several threads look up and add files.
     */
    public final static Map<String, SharedPreferences> prefsCache = new ConcurrentHashMap<>();

    /**
     * Chooses the editor method from the value's runtime class. A null value removes the key, a
     * null editor makes this a no-op, and a type outside Boolean, String, Integer, Long and Float
     * is not written.
     */
    public static <T> void putValue(SharedPreferences.Editor editor, String key, T value, boolean encrypted) {
        if (editor == null) {
            return;
        }
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            // Empty strings are stored as they are even for encrypted items, which matches
            // readItem skipping decryption for empty strings.
            if (encrypted && ((String) value).length() > 0) {
                try {
                    value = (T) CryptoUtil.encrypt((String) value, 3652491557513830200L);
                } catch (Exception e) {
                    new StringBuilder().append("edit: encrypt failed,e:").append(e);
                }
            }
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
    }

    /**
     * Example: for forKey("lang") with nothing stored, readItem returns null and the empty-string
     * default is returned. If "en" is stored, "en" is returned and readItem has also copied it
     * into item.defaultValue.
     */
    public static <T> T getValue(ConfigItem<T> item) {
        T value = (T) readItem(item);
        if (value == null) {
            value = item.defaultValue;
        }
        return value;
    }

    /**
     * 读取指定类型的SP值
     */
    public static <T> T readPref(SharedPreferences pref, String key, T defaultValue) {
        // Returning null for an absent key, rather than the default, lets readItem tell unset from
        // set and decide whether to try the multi-process read.
        if (pref == null || !pref.contains(key))
            return null;

        try {
            // Example: with an Integer default getInt is used; if the key was saved as a String,
            // getInt throws ClassCastException, and the catch below turns that into null.
            if (defaultValue instanceof Boolean) {
                return (T) (Boolean) pref.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof String) {
                return (T) pref.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return (T) (Integer) pref.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return (T) (Long) pref.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return (T) (Float) pref.getFloat(key, (Float) defaultValue);
            }

        } catch (Throwable e) {
            //防止类型不符合读取错误
        }
        // Also reached when the default's class is none of the five supported types.
        return null;
    }

    public static SharedPreferences getSharedPrefs(String prefsName) {
        // A null or empty file name yields null; saveItems then hands putValue a null editor,
        // which it ignores.
        if (TextUtils.isEmpty(prefsName)) {
            return null;
        }
        SharedPreferences pref = prefsCache.get(prefsName);
        if (pref == null) {
            pref = BaseApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            prefsCache.put(prefsName, pref);
        }
        return pref;
    }

    public static SharedPreferences getContextPrefs(String prefsName) {
        SharedPreferences pref = null;
        Context context = BaseApplication.getAppContext();
        // Returns null when BaseApplication has no context yet; otherwise the caller gets the
        // result of the MODE_PRIVATE call.
        if (context != null) {
            pref = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
            pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return pref;
    }

    public static <T> T readItem(ConfigItem<T> config) {
        // The cached file is tried first. Only multiProcess items that come back null are retried
        // through getContextPrefs.
        T value = (T) readPref(getSharedPrefs(config.prefsName), config.key, config.defaultValue);

        if (value == null && config.multiProcess) {
            value = (T) readPref(getContextPrefs(config.prefsName), config.key, config.defaultValue);
        }
        if (value != null) {
            // Decryption uses the same key argument as putValue's encryption; if it throws, the
            // stored string is returned as read.
            if (config.encrypted && value instanceof String && ((String) value).length() > 0) {
                try {
                    value = (T) CryptoUtil.decrypt((String) value, 3652491557513830200L);
                } catch (Exception e) {
                    new StringBuilder().append("getWithNull: decrypt failed,e:").append(e);
                }
            }
            // Copies the value into the passed item, so reading changes the caller's ConfigItem as
            // a side effect.
            config.withValue(value);
        }
        return value;
    }

    /**
     * Example: two items for "appXcacheYconfig" and one for another file create two editors. Each
     * item's defaultValue is staged, then each editor is applied once. An item with an empty file
     * name gets no editor and is skipped.
     */
    public static void saveItems(ConfigItem... items) {
        if (items != null && items.length > 0) {
            Map<String, SharedPreferences.Editor> editors = new HashMap<>();

            for (ConfigItem item : items) {
                SharedPreferences.Editor editor = editors.get(item.prefsName);
                if (editor == null) {
                    SharedPreferences pref = getSharedPrefs(item.prefsName);
                    if (pref != null) {
                        editor = pref.edit();
                        editors.put(item.prefsName, editor);
                    }
                }
                putValue(editor, item.key, item.defaultValue, item.encrypted);
            }

            for (SharedPreferences.Editor editor : editors.values()) {
                // apply commits to memory at once and writes to disk in the background, so reads
                // in this process see the new values immediately.
                editor.apply();
            }
        }
    }
}
