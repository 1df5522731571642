/*
 * Device and package helpers: root detection through known su paths or a `which su` call, runtime
 * permission requests, process killing, screen diagonal estimation and per-package cache clearing.
 * deleteCache starts a background thread that calls clearCache, which invokes freeStorageAndNotify
 * by reflection, and then deleteDir on the package's external cache directory. Static fields hold
 * one shared cache observer and the last computed screen size.
 */
package speed.game.booster.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.CachePackageDataObserver;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import speed.game.booster.models.AppInfo;

public class AppUtils {

    /**
     * Largest long value, passed as the size argument to freeStorageAndNotify.
     */
    private static final long CACHE_APP = Long.MAX_VALUE;
    private static CachePackageDataObserver mClearCacheObserver;
    private static List<AppInfo> installedApp;
    private static int screenInch;

    /**
     * True when the application that owns the resolved activity has FLAG_SYSTEM set.
     */
    public static boolean isSystemPackage(ResolveInfo resolveInfo) {
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public static boolean isDeviceRooted() {
        // Short-circuits, so the `which` process runs only when none of the known su paths exists.
        return checkRootBySuPaths() || checkRootByWhichSu();
    }

    /**
     * Requests each missing permission separately, with request codes 1 and 2. The context must be
     * an Activity or the cast fails. Below API 16 nothing is requested.
     */
    public static void checkPermissions(Context context) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CLEAR_APP_CACHE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CLEAR_APP_CACHE},
                            1);
                }
            }
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.KILL_BACKGROUND_PROCESSES)
                    != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.KILL_BACKGROUND_PROCESSES},
                            2);
                }
            }
    }

    private static boolean checkRootBySuPaths() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * Runs `which su` and treats any line of output as a sign of root. Any failure, including a
     * missing binary, yields false, and the finally block destroys the process whenever one was
     * started.
     */
    private static boolean checkRootByWhichSu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * Kills the process with the given pid and then finishes the activity.
     */
    public static void closeApp(Activity context, int pid) {
        android.os.Process.killProcess(pid);
        context.finish();
    }

    /**
     * Computes the screen diagonal in inches from the pixel size and the physical dpi, and rounds
     * half up only when the width exceeds 500 px. Example: 1080x1920 at 400 dpi gives sqrt(2.7² +
     * 4.8²) ≈ 5.51, which becomes 6, while the same fraction at 480 px width would be truncated.
     */
    public static int getScreenInch(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Overwrites the resource metrics with the metrics of the default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);

        // The result is also kept in screenInch, and the app-wall adapters use it as their grid
        // column count.
        if (screenInches % 1 >= 0.5 && dm.widthPixels > 500) {
            screenInch = (int) screenInches + 1;
        } else {
            screenInch = (int) screenInches;
        }

        return screenInch;
    }

    /**
     * createPackageContext throws on the calling thread if the package is not found. Errors on the
     * worker thread are only printed.
     */
    public static void deleteCache(final Context context, final AppInfo appInfo) throws Exception {
        final Context packageContext = context.createPackageContext(appInfo.getPackageName(),
                Context.CONTEXT_IGNORE_SECURITY);
        final PackageManager packageManager = packageContext.getPackageManager();

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.clearCache(packageManager);
                    deleteDir(packageContext.getExternalCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }


    /**
     * Creates the shared observer lazily, then looks up freeStorageAndNotify(long,
     * IPackageDataObserver) on the PackageManager's runtime class. It throws if the method is
     * absent or if the invocation fails.
     */
    public static void clearCache(PackageManager mPM) throws Exception {
        if (mClearCacheObserver == null) {
            mClearCacheObserver = new CachePackageDataObserver();
        }
        @SuppressWarnings("rawtypes")
        Class[] classes = new Class[]{Long.TYPE, IPackageDataObserver.class};
        Method mFreeStorageAndNotify = mPM.getClass().getMethod("freeStorageAndNotify", classes);
        mFreeStorageAndNotify.invoke(mPM, CACHE_APP, mClearCacheObserver);
    }

    /**
     * Depth-first delete that stops at the first child it fails to delete. A null argument returns
     * false, and a plain file is deleted directly. The method is synchronized on the class, so
     * concurrent cache deletions do not interleave.
     */
    public static synchronized boolean deleteDir(File dir) throws Exception {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir != null && dir.delete();
    }
}
