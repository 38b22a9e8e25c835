package app.feature;

import com.facebook.FacebookSdk;

/**
 * Features that are on in this run.
 */
public class FeatureFlags {

    /** Facebook is on once a Facebook login has started its SDK. */
    public static boolean isFacebookEnabled() {
        return FacebookSdk.isInitialized();
    }
}
