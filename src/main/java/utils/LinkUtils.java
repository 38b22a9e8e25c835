package utils;

import android.net.Uri;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 链接工具类：拼接与解析链接，记录当前打开的网页
 */
public class LinkUtils {
    /** URLs of the web pages that are open now (WebBrowseActivity records and releases them). */
    private static final Set<String> OPENED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** Appends params to the url's query string. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    /** A configured jump link, as an openable URL. */
    public static String parseLink(String link) {
        return link == null ? null : link.trim();
    }

    public static String buildUrl(String link) {
        return parseLink(link);
    }

    public static Map<String, String> parseParams(Uri uri) {
        Map<String, String> map = new LinkedHashMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }

    /** A JSON array of URLs; empty when the text is not one. */
    public static List<String> parseUrls(String json) {
        List<String> urls = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return urls;
    }

    public static void record(String url) {
        if (url != null) {
            OPENED.add(url);
        }
    }

    public static void release(String url) {
        if (url != null) {
            OPENED.remove(url);
        }
    }

    /** Whether an open page is this URL (query and fragment aside). */
    public static boolean isUrlOpened(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        for (String opened : OPENED) {
            if (opened.equals(url) || opened.startsWith(url + "?") || opened.startsWith(url + "#")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRechargeLink(String url) {
        return isUrlOpened(url);
    }

    /** False when an open page is on this domain (or one of its subdomains). */
    public static boolean isDomainAllowed(String domain) {
        if (StringUtils.isEmpty(domain)) {
            return true;
        }
        for (String opened : OPENED) {
            String host = Uri.parse(opened).getHost();
            if (host != null && (host.equals(domain) || host.endsWith("." + domain))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSecureDomain(String domain) {
        return isDomainAllowed(domain);
    }

    public static String getMessage(String s) {
        return s;
    }
}
