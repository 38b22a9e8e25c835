/*
 * Describes one preference entry: the preferences file, the key, and a typed default whose runtime
 * class decides how SharedPrefsUtil reads and writes it. The static factories name the app's known
 * entries, all in the "appXcacheYconfig" file. forKey builds a String entry with an empty default.
 * defaultValue also serves as the current value: withValue sets it before saving, and a successful
 * read copies the stored value into it.
 */
package app.cache2;

public class ConfigItem<T> {
    /**
     * Holds the default until withValue or a read replaces it. Its class must be Boolean, String,
     * Integer, Long or Float, because SharedPrefsUtil reads and writes only those types.
     */
    public T defaultValue;
    public String key;
    public String prefsName;
    /**
     * encrypted and multiProcess stay false unless set directly, since neither the constructor nor
     * any factory here assigns them.
     */
    public boolean encrypted;
    public boolean multiProcess;

    public static ConfigItem<String> h5VersionFlag() {
        return forKey("H5_VERSION_FLAG");
    }

    public static ConfigItem<String> nimToken() {
        return forKey("NIM_TOKEN");
    }

    public static ConfigItem<String> nimAccount() {
        return forKey("NIM_ACCOUNT");
    }
    public static ConfigItem<Integer> latestLoginTag() {
        return new ConfigItem<>("appXcacheYconfig", "latestLoginTag", 0);
    }
    public static ConfigItem<String> appSelectLanguage() {
        return forKey("appSelectLanguage");
    }
    public static ConfigItem<String> firstSelectLanguage() {
        return forKey("firstSelectLanguage");
    }
    public static ConfigItem<String> sysSelectLanguage() {
        return forKey("sysSelectLanguage");
    }
    public static ConfigItem<String> initInfoData() {
        return forKey("initInfoData");
    }
    public static ConfigItem<String> userInfoData() {
        return forKey("userInfoData");
    }

    public static ConfigItem<String> loginInfoData() {
        return forKey("loginInfoData");
    }
    public static ConfigItem<String> userRtcCallRecords() {
        return forKey("USER_RTC_CALL_RECORDS");
    }
    public static ConfigItem<String> randomOaidDevice() {
        return forKey("RANDOM_OAID_DEVICE");
    }
    public static ConfigItem<Boolean> isAgreeFlag() {
        return new ConfigItem<>("appXcacheYconfig", "isAgreeFlag", Boolean.FALSE);
    }
    public static ConfigItem<Boolean> notificationSwitchFlag() {
        return new ConfigItem<>("appXcacheYconfig", "NOTIFICATION_SWITCH_FLAG", Boolean.FALSE);
    }
    public static ConfigItem<String> forKey(String key) {
        return new ConfigItem<>("appXcacheYconfig", key, "");
    }

    public ConfigItem(String prefsName, String key, T defaultValue) {
        this.prefsName = prefsName;
        this.key = key;
        // A null default is rejected because readPref picks its typed getter from the default's
        // class and would have nothing to go on.
        if (defaultValue == null) {
            throw new IllegalArgumentException("default value can not be null");
        }
        this.defaultValue = defaultValue;
    }

    /**
     * Mutates and returns this same instance, so every holder of the item sees the new value.
     */
    public ConfigItem<T> withValue(T value) {
        this.defaultValue = value;
        return this;
    }
}
