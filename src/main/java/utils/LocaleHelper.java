package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import app.cache2.ConfigItem;
import app.cache2.SharedPrefsUtil;
import app.config.DeviceParams;

/**
 * 语言工具类：应用用户选择的语言（未选择时用系统语言）
 */
public class LocaleHelper {

    /**
     * Sets DeviceParams.acceptLanguage from the chosen language, updates c's resources to that
     * locale and returns a context localised to it.
     */
    public static Context applyLocale(Context c) {
        String language = SharedPrefsUtil.getValue(ConfigItem.appSelectLanguage());
        if (StringUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        DeviceParams.acceptLanguage = language;
        Locale locale = Locale.forLanguageTag(language);
        Configuration config = new Configuration(c.getResources().getConfiguration());
        config.setLocale(locale);
        c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
        return c.createConfigurationContext(config);
    }
}
