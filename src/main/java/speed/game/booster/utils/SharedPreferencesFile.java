/*
 * Keeps a few app settings (start count, list size, theme number and flag, rate-us counters and
 * flag, app-closed flag, open activity name) in one private SharedPreferences store held in a
 * static field. initSharedReferences must run before any getter or setter, because each of them
 * uses sPref directly. Each setter opens an editor, writes one key and commits synchronously, so
 * the value is stored when the call returns. Getters return a fixed default for a key that was
 * never written.
 */
package speed.game.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFile {
    /**
     * The store's file name is the class's simple name, so renaming the class would point at a
     * new, empty store.
     */
    private static final String APP_SHARED_PREFS = SharedPreferencesFile.class.getSimpleName();
    private static final String COUNT_START = "count_start";
    private static final String RECYCLE_VIEW_SIZE = "recycle_view_size";
    private static final String NUMBER_THEME_APP = "number_theme_app";
    private static final String IS_CHANGE_THEME = "is_change_theme";
    private static final String COUNT_RATE_US = "count_rate_us";
    private static final String COUNT_SHOW_RATE_US = "count_show_rate_us";
    private static final String RATE_US_FLAG = "rate_us_flag";
    private static final String IS_APP_CLOSED = "is_app_closed";
    /**
     * Null until initSharedReferences runs, and shared by every method here.
     */
    private static SharedPreferences sPref;
    private static final String CURRENT_OPEN_ACTIVTY_NAME = "current_open_activity_name";

    public static void initSharedReferences(Context mContext) {
        // Only the first call's context is used; later calls keep the existing instance.
        if (sPref == null) {
            sPref = mContext.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        }
    }

    public static boolean isAppClosed() {
        return sPref.getBoolean(IS_APP_CLOSED, false);
    }

    public static void setIsAppClosed(boolean value) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean(IS_APP_CLOSED, value);
        // commit() writes synchronously and returns a success flag, which these setters do not
        // check.
        ed.commit();
    }

    public static int getCurrentRecycleSize() {
        return sPref.getInt(RECYCLE_VIEW_SIZE, 0);
    }

    public static void setCurrentRecycleSize(int size) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt(RECYCLE_VIEW_SIZE, size);
        ed.commit();
    }

    public static Boolean isChangeTheme() {
        return sPref.getBoolean(IS_CHANGE_THEME, false);
    }

    public static void setChangeTheme(boolean value) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean(IS_CHANGE_THEME, value);
        ed.commit();
    }

    public static int getCountStart() {
        // The default of -1 lets callers tell a count that was never set from a stored zero.
        return sPref.getInt(COUNT_START, -1);
    }

    public static void setCountStart(int value) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt(COUNT_START, value);
        ed.commit();
    }

    public static int getNumberThemeApp() {
        // A negative stored number reads as 0: a stored -3 yields 0, while a stored 2 yields 2.
        return sPref.getInt(NUMBER_THEME_APP, 0) >= 0 ? sPref.getInt(NUMBER_THEME_APP, 0) : 0;
    }

    public static void setNumberThemeApp(int number) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt(NUMBER_THEME_APP, number);
        ed.commit();
    }


    public static String getCurrentOpenActivityName() {
        // Gives the empty string when no activity name has been stored.
        return sPref.getString(CURRENT_OPEN_ACTIVTY_NAME, "");
    }

    public static void setCurrentOpenActivityName(String activity) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putString(CURRENT_OPEN_ACTIVTY_NAME, activity);
        ed.commit();
    }

    //region Rate us dialog
    public static Boolean getRateUsFlag() {
        // The rate-us values default to false or 0 until their setters run.
        return sPref.getBoolean(RATE_US_FLAG, false);
    }

    public static void setRateUsFlag(boolean value) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean(RATE_US_FLAG, value);
        ed.commit();
    }

    public static int getCountRateUs() {
        return sPref.getInt(COUNT_RATE_US, 0);
    }

    public static void setCountRateUs(int count) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt(COUNT_RATE_US, count);
        ed.commit();
    }

    public static int getCountShowRateUs() {
        return sPref.getInt(COUNT_SHOW_RATE_US, 0);
    }

    public static void setCountShowRateUs(int count) {
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putInt(COUNT_SHOW_RATE_US, count);
        ed.commit();
    }
    //endregion
}
