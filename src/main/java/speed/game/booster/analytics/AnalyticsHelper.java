/*
 * Builds string maps of identifiers read from the app's string resources, under the keys "aff",
 * "pub" and "app". One overload adds the ad placement key and another adds a fixed app-wall
 * request type. Each call returns a new mutable HashMap that the caller may extend.
 */
package speed.game.booster.analytics;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

import speed.game.booster.R;

public class AnalyticsHelper {

    /**
     * Starts from the base three entries and then adds "placement", so adParams must be non-null.
     */
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        Map<String, String> result = constructParams(context);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(Context context) {
        HashMap<String, String> result = new HashMap<>();
        result.put("aff", context.getString(R.string.aff_id));
        result.put("pub", context.getString(R.string.user_id));
        result.put("app", context.getString(R.string.app));

        return result;
    }

    /**
     * Repeats the base entries instead of calling constructParams, then tags the request as
     * "appwall".
     */
    public static Map<String, String> constructParamsAppWall(Context context) {
        HashMap<String, String> result = new HashMap<>();
        result.put("aff", context.getString(R.string.aff_id));
        result.put("pub", context.getString(R.string.user_id));
        result.put("app", context.getString(R.string.app));
        result.put("request_type", "appwall");

        return result;
    }

}
