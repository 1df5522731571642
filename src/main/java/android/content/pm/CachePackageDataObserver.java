/*
 * Logs, under the cache_observer tag, the package name and the success flag that the package
 * manager reports when a cache removal completes.
 */
package android.content.pm;

import android.util.Log;

/**
 * Receives the result of PackageManager.freeStorageAndNotify, which AppUtils.clearCache calls.
 */
public class CachePackageDataObserver extends IPackageDataObserver.Stub {

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        Log.d("cache_observer", "cache of " + packageName + " cleared: " + succeeded);
    }
}
