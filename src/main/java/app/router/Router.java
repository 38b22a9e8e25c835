package app.router;

import bridge.BridgeHandler;
import bridge.ResultCallback2;

import app.browse.WebBrowseActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dravano.platform.jsondata.Result;
import com.dravano.platform.jsondata.RouteJson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens links. A path registered in the table runs its handler with the query parameters; an
 * unregistered web link opens the web page, any other scheme goes to the system. Native links
 * (menus, pop-ups, pushes, links clicked in a page) reach the external and internal tables, calls
 * from a page's script reach the callback table too.
 */
public class Router {

    public static final RouteJson instance = new RouteJson();

    public static void open(Context context, String url, ResultCallback2 callback) {
        route(context, url, 2, callback);
    }

    public static void execute(Context context, String url, ResultCallback2 callback) {
        route(context, url, 3, callback);
    }

    public static boolean isRegistered(String path, int level) {
        return path != null && instance.hit(path, level);
    }

    private static void route(Context context, String url, int level, ResultCallback2 callback) {
        ResultCallback2 cb = callback != null ? callback : result -> { };
        if (TextUtils.isEmpty(url)) {
            cb.onResult(Result.ILLEGAL_PARAMS);
            return;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (isRegistered(path, level)) {
            BridgeHandler handler = instance.getAction(path);
            handler.handle(context, path, params(uri), cb);
            return;
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebBrowseActivity.start(context, url);
            cb.onResult(Result.success(null));
        } else if (scheme != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                cb.onResult(Result.success(null));
            } catch (ActivityNotFoundException e) {
                cb.onResult(Result.failStr(Result.FAIL, e.getMessage()));
            }
        } else {
            cb.onResult(Result.NOT_IMPLEMENT);
        }
    }

    private static Map<String, Serializable> params(Uri uri) {
        Map<String, Serializable> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /**
     * A link clicked inside a page. type is the lowest table level (1 external, 2 internal,
     * 3 callback) that holds its path, up to the given level; 0 when none does, and the page
     * loads the link itself.
     */
    public static class Link {
        public final Uri uri;
        public final int type;

        public Link(String url, int level) {
            uri = Uri.parse(url);
            int found = 0;
            for (int i = 1; i <= level && found == 0; i++) {
                if (isRegistered(uri.getPath(), i)) {
                    found = i;
                }
            }
            type = found;
        }
    }
}
