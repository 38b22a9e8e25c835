package initializer;

import android.app.Application;

/**
 * Holds the application for modules that start lazily.
 */
public class ModuleInitializer {
    public final Application application;

    public ModuleInitializer(Application application) {
        this.application = application;
    }
}
