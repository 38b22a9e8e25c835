/*
 * Process-wide static request parameters describing the device, the app and the user session, read
 * when request headers are built, as in the trace upload. appId and productId are copied from
 * AppConfig when this class is initialized, so later changes to AppConfig are not reflected here.
 * Fields without an initializer stay null (strings) or 0 (ints) until something assigns them,
 * which is why header builders pass the strings through a null-to-empty step. The API version
 * defaults to 2.0.0, and the client type and platform both default to "1".
 */
package app.config;

public class DeviceParams {
    /*
      令牌
     */
    public static String token;
    /*
     客户端使用id
     */
    public static String did;

    public static String appId = AppConfig.appId;
    /*
      产品id
     */
    public static String productId = AppConfig.productId;
    /*
      版本号
     */
    public static String vcode;
    /*
      版本名
     */
    public static String ver;
    /*
      客户端类型
     */
    public static String dtype = "1";
    /*
     渠道
     */
    public static String channel;
    /*
     网络类型
     */
    public static String networkType;
    /*
      操作系统名称
     */
    public static String osName;
    /*
      操作系统版本号
     */
    public static String osVersion;
    /*
      系统语言
     */
    public static String sysLanguage;
    /*
      国家
     */
    public static String country;
    /*
      品牌
     */
    public static String brand;
    /*
      设备型号
     */
    public static String deviceModel;
    /*
     应用程序的名称
     */
    public static String appName = "";
    /*
     应用程序的版本号
     */
    public static String appVersionName = "";
    /*
      平台
     */
    public static String platform = "1";
    /*
     应用包名
     */
    public static String appPackage = "";
    /*
     屏幕宽
     */
    public static int screenWidth;
    /*
      屏幕高
     */
    public static int screenHeight;
    /*
      登陆唯一码
     */
    public static String sessionId;
    /*
     自定义的扩展字符串信息
     */
    public static String extra = "";
    /*
      accept-language
     */
    public static String acceptLanguage;
    /*
      apiVersion
     */
   public static String apiVersion = "2.0.0";
    /*
      首充状态
     */
    public static int firstBuy;
    /*
      VIP 状态
     */
    public static int vipSta;
    /*
      应用 logo
     */
    public static String appLogo;
}
