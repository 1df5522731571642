/*
 * Test harness shared by the Robolectric tests. reset clears static state and grants the cache and
 * kill permissions, installGame and saveGames set up the device and the grid file, and launch runs
 * the launcher activity through its two-second splash into the home screen. tile and tiles read
 * the home grid. Tests call reset first, then install and save, then launch.
 */
package speed.game.booster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import speed.game.booster.activities.RecyclerAppallActivity;
import speed.game.booster.adapters.AppListAdapter;
import speed.game.booster.utils.HelperFullScreen;
import speed.game.booster.utils.SharedPreferencesFile;

/** Starts the app as Android would, under Robolectric, and sets up the device that it finds. */
public final class Host {
    /**
     * The last launcher activity built by launch.
     */
    public static Activity splash;

    /** Clears the app's static state, which Robolectric's sandbox keeps from one test to the next. */
    public static void reset() throws Exception {
        // Private statics are set through reflection before initSharedReferences runs, so nothing
        // from an earlier test survives in them.
        setStatic(SharedPreferencesFile.class, "sPref", null);
        setStatic(HelperFullScreen.class, "interstitialListener", null);
        setStatic(AppListAdapter.class, "viewHeight", 0);
        RecyclerAppallActivity.appInfos.clear();
        RecyclerAppallActivity.killProcList.clear();
        RecyclerAppallActivity.propCleanedCache.clear();
        AppListAdapter.intent = null;
        SharedPreferencesFile.initSharedReferences(RuntimeEnvironment.getApplication());
        // Both permissions are granted on every reset, so cache clearing and process killing can
        // run in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CLEAR_APP_CACHE, Manifest.permission.KILL_BACKGROUND_PROCESSES);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void installGame(String packageName, String label, boolean system) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so this label becomes the list and
        // tile text.
        info.applicationInfo.nonLocalizedLabel = label;
        // Only the FLAG_SYSTEM bit marks a game as system; HomeGridTest expects such a game to
        // stay off the grid.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without a MAIN/LAUNCHER filter the package would not appear in the app's launcher query.
        shadowOf(packageManager).addIntentFilterForActivity(main, launcher);
    }

    /** The file in which the app keeps the games of the home grid. */
    public static File saved() {
        return new File(Environment.getExternalStorageDirectory(), ".list_apps.properties");
    }

    public static void saveGames(String... packageNames) throws Exception {
        Properties saved = new Properties();
        for (String packageName : packageNames) {
            // Values are left empty; the tests read back only the package-name keys.
            saved.setProperty(packageName, "");
        }
        FileOutputStream out = new FileOutputStream(saved());
        saved.store(out, null);
        out.close();
    }

    /** Starts the manifest's launcher activity, lets 2 s pass and starts the screen that it opens. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // The launcher class is resolved from the manifest, so launch follows whatever activity
        // the app declares.
        splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        // Two seconds is the splash delay checked in LaunchTest; after it the splash has started
        // the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity that the intent names, once the threads that its onCreate starts end. */
    public static Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Threads are recorded before create so that any thread started during onCreate can be
        // joined, up to 5 s each, before the later lifecycle steps.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        controller.create();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        // The remaining lifecycle steps run in order, and idling the main looper lets posted work
        // and layout finish.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The card of the home grid's tile that shows this name, the view that takes taps. */
    public static View tile(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i).findViewById(R.id.cardView);
            // Matching is by the displayed name, only laid-out children are searched, and a
            // missing name fails the test.
            if (((TextView) card.findViewById(R.id.name_app)).getText().toString().equals(name)) {
                return card;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The names on the home grid's tiles, in their order. */
    public static List<String> tiles(Activity home) {
        // Idling first lets pending adapter updates lay out; a missing grid gives an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name_app)).getText().toString());
        }
        return names;
    }
}
