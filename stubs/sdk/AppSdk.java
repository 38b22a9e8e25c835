// Stand-in for the outside crash-report SDK the app starts with its app id: a reporting service
// that can't be had here, so this only records that it was started.
package sdk;

import android.app.Application;
import android.util.Log;

public class AppSdk {
    private static String appId;

    public static void init(Application application, String id) {
        appId = id;
        Log.i("AppSdk", "crash reports for " + application.getPackageName() + " under " + appId);
    }
}
