/*
 * Stand-in for the Router library (cn.campusapp.router), which no registry serves: one matched
 * "activity://..." URL, i.e. the activity to start and the extras to give it.
 */
package cn.campusapp.router.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class ActivityRoute {

    private final Context mContext;
    private final Class<? extends Activity> mActivity;
    private final String mUrl;
    private final Bundle mExtras = new Bundle();

    /**
     * extras holds the path parameters (and query parameters) read from url.
     */
    public ActivityRoute(Context context, Class<? extends Activity> activity, String url, Bundle extras) {
        mContext = context;
        mActivity = activity;
        mUrl = url;
        mExtras.putAll(extras);
    }

    /**
     * Adds one more String extra to the intent that open() starts.
     */
    public ActivityRoute withParams(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    /**
     * Starts the activity from the Context the router was given, with the extras. A Context that
     * is not an Activity needs FLAG_ACTIVITY_NEW_TASK. Returns false when the activity can't be
     * started.
     */
    public boolean open() {
        Intent intent = new Intent(mContext, mActivity);
        // The opened screen can read which route brought it (several keys open one screen).
        intent.setData(Uri.parse(mUrl));
        intent.putExtras(mExtras);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("Router", "cannot open " + mUrl, e);
            return false;
        }
    }
}
