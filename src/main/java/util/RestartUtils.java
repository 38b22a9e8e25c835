package util;

import android.content.Context;
import android.content.Intent;

/**
 * Relaunches the app: its launch activity on a fresh task.
 */
public class RestartUtils {

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
