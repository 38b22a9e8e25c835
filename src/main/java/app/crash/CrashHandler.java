package app.crash;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception with the screen that registered last, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler installed;

    private final Thread.UncaughtExceptionHandler previous;
    private volatile String screen;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void register(Activity activity) {
        if (installed == null) {
            installed = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        installed.screen = activity.getClass().getName();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught in " + thread.getName() + " on " + screen, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
