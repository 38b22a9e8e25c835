/*
 * Maps a numeric log level to its name, either full or as one letter; any value outside 2 to 6, 7
 * included, falls to None or N.
 */
package app.log;

import androidx.annotation.NonNull;

/**
 * Names of the log levels (2 verbose to 6 error, 7 none).
 */
public final class LogLevel {
    private LogLevel() {}

    @NonNull
    public static String toName(final int level, final boolean full) {
        switch (level) {
            case 2: return full ? "Verbose" : "V";
            case 3: return full ? "Debug" : "D";
            case 4: return full ? "Info" : "I";
            case 5: return full ? "Warn" : "W";
            case 6: return full ? "Error" : "E";
            default: return full ? "None" : "N";
        }
    }
}
