package app.logging;

/**
 * How much the attribution tracker logs.
 */
public enum SdkLogLevel {
    NONE,
    DEBUG
}
