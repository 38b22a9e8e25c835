/*
 * Static build settings; traceRecordUrl is composed from baseUrl once at class load, so
 * reassigning baseUrl later leaves it unchanged.
 */
package app.config;

public class AppConfig {
    public static boolean debug = false;
    public static boolean testMode = false;

    public static String appId = "100130";
    public static String productId = "1001";
    public static String baseUrl = "https://api.chatservice.example";
    public static String traceRecordUrl = baseUrl + "/api/v1/trace/record/sendTraceRecord";

}
