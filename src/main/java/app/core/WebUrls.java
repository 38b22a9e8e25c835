package app.core;

/**
 * The web home pages the app was built with, loaded from resources at start.
 */
public class WebUrls {
    public static String userHome;
    public static String providerHome;
}
