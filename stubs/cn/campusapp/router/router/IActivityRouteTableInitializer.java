/*
 * Stand-in for the Router library (cn.campusapp.router), which no registry serves: the callback
 * through which the app fills the table of URL patterns and the activities they open.
 */
package cn.campusapp.router.router;

import android.app.Activity;

import java.util.Map;

public interface IActivityRouteTableInitializer {
    /**
     * Puts "activity://..." patterns into the map. A segment written ":{name}" matches any one
     * segment and hands it to the activity as the String extra "name".
     */
    void initRouterTable(Map<String, Class<? extends Activity>> router);
}
