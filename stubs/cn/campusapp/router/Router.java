/*
 * Stand-in for the Router library (cn.campusapp.router), which no registry serves: it matches
 * "activity://..." URLs against the app's pattern table and starts the matching activity with the
 * path parameters as String extras; http(s) URLs go to the browser once initBrowserRouter ran.
 */
package cn.campusapp.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.campusapp.router.route.ActivityRoute;
import cn.campusapp.router.router.IActivityRouteTableInitializer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    private static final String TAG = "Router";

    private static Context sActivityContext;
    private static final Map<String, Class<? extends Activity>> sTable = new LinkedHashMap<>();
    private static Context sBrowserContext;
    private static boolean sDebug;

    /**
     * Fills the pattern table through the initializer. Activities are started from context.
     */
    public static synchronized void initActivityRouter(Context context, IActivityRouteTableInitializer initializer) {
        sActivityContext = context;
        sTable.clear();
        initializer.initRouterTable(sTable);
    }

    /**
     * From now on open() sends http:// and https:// URLs to the browser, started from context.
     */
    public static synchronized void initBrowserRouter(Context context) {
        sBrowserContext = context;
    }

    /**
     * When on, each URL that matches nothing is logged.
     */
    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Opens what url names: the browser for http(s) URLs (after initBrowserRouter), else the
     * activity whose pattern matches. Returns false if nothing matches or it can't be started.
     */
    public static boolean open(String url) {
        if (url == null) {
            return false;
        }
        Context browser = sBrowserContext;
        if (browser != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(browser instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                browser.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no browser for " + url, e);
                return false;
            }
        }
        ActivityRoute route = getRoute(url);
        return route != null && route.open();
    }

    /**
     * The route for an "activity://..." URL, holding its path parameters (":{name}" segments) and
     * query parameters as extras, or null when no pattern matches. Where several patterns match,
     * the one with the fewest parameters (the most literal one) wins.
     */
    public static synchronized ActivityRoute getRoute(String url) {
        if (url == null || sActivityContext == null) {
            return null;
        }
        String[] target = segments(url);
        Class<? extends Activity> best = null;
        Bundle bestParams = null;
        for (Map.Entry<String, Class<? extends Activity>> entry : sTable.entrySet()) {
            Bundle params = match(segments(entry.getKey()), target);
            if (params != null && (bestParams == null || params.size() < bestParams.size())) {
                best = entry.getValue();
                bestParams = params;
            }
        }
        if (best == null) {
            if (sDebug) {
                Log.d(TAG, "no route matches " + url);
            }
            return null;
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                bestParams.putString(name, uri.getQueryParameter(name));
            }
        }
        return new ActivityRoute(sActivityContext, best, url, bestParams);
    }

    /**
     * The scheme followed by the "/"-separated parts of url, without query, fragment and empty
     * parts.
     */
    private static String[] segments(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String s = url.substring(0, end);
        int sep = s.indexOf("://");
        String scheme = sep >= 0 ? s.substring(0, sep) : "";
        String rest = sep >= 0 ? s.substring(sep + 3) : s;
        List<String> parts = new ArrayList<>();
        parts.add(scheme);
        for (String part : rest.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    /**
     * The path parameters when target fits pattern part for part, else null.
     */
    private static Bundle match(String[] pattern, String[] target) {
        if (pattern.length != target.length) {
            return null;
        }
        Bundle params = new Bundle();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (i > 0 && p.startsWith(":{") && p.endsWith("}")) {
                params.putString(p.substring(2, p.length() - 1), Uri.decode(target[i]));
            } else if (!p.equals(target[i])) {
                return null;
            }
        }
        return params;
    }
}
