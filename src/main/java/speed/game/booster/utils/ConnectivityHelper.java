/*
 * Reads the active network from ConnectivityManager to report whether it is connected and whether
 * it is Wi-Fi.
 */
package speed.game.booster.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // No active network counts as offline, and only the CONNECTED state returns true, not
        // CONNECTING.
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }

    public static String getTypeInternetConnected(Context context) {
        NetworkInfo ni = ConnectivityHelper.getNetworkInfo(context);
        // Any case other than a connected Wi-Fi network, including having no network at all, is
        // reported as "WWAN".
        return ((ni != null) && ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_WIFI)) ? "WIFI" : "WWAN";
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

}
