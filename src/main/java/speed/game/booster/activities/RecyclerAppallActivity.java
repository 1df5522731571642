/*
 * Shows the appwall screen with the user's chosen games above the ads list. The games come from a
 * hidden properties file on external storage whose keys are package names. onCreate loads that
 * file into a static Properties and puts an "add" entry into the static appInfos list. A
 * background thread then puts launcher apps named in the file in front of that entry and fills
 * killProcList with running services of non-system packages. AppListAdapter reads both static
 * lists. Counters in SharedPreferencesFile decide when the rate dialog opens and when a conversion
 * event is sent.
 */
package speed.game.booster.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.activities.RecyclerAppwallActivity;
import com.inappertising.ads.appwall.utils.RecyclerViewFooterAdapterImpl;
import com.inappertising.ads.appwall.utils.b;
import com.inappertising.ads.appwall.utils.c;
import com.inappertising.ads.tracking.ModernTracker;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import speed.game.booster.R;
import speed.game.booster.dialogs.DialogsUtils;
import speed.game.booster.models.AppInfo;
import speed.game.booster.utils.AppUtils;
import speed.game.booster.utils.AppwallHeader;
import speed.game.booster.utils.AppwallOfflane;
import speed.game.booster.utils.SharedPreferencesFile;

public class RecyclerAppallActivity extends RecyclerAppwallActivity {

    /**
     * AppListAdapter reads its rows from this list by adapter position. Games are inserted at
     * index 0, so the "add" entry stays last. Being static, the list outlives the activity and is
     * reused when the activity is created again.
     */
    public static List<AppInfo> appInfos = new ArrayList<>();
    /**
     * searchProcesses clears and refills this list. AppListAdapter walks it when a game is tapped.
     */
    public static List<ActivityManager.RunningServiceInfo> killProcList = new ArrayList<>();
    /**
     * Only the keys are used, as package names of chosen games. Properties.load adds or replaces
     * keys and never drops them, so each reload merges the file into what is already held.
     */
    public static Properties propCleanedCache = new Properties();
    private File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    /**
     * AppListAdapter opens the same path, reads it and rewrites it.
     */
    private File propFile = new File(fileDir, ".list_apps.properties");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesFile.initSharedReferences(this);
        AppUtils.checkPermissions(this);
        try {
            // Without the file the cache stays empty, and getInstalledApps then adds no games.
            if (propFile.exists()) {
                FileInputStream in = new FileInputStream(propFile);
                propCleanedCache.load(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.getScreenInch(this);
        SharedPreferencesFile.setIsAppClosed(false);
        // Add button
        AppInfo appInfo = new AppInfo();
        appInfo.setNameApp(getString(R.string.Add_title));
        appInfo.setPackageName("add");
        appInfo.setApp(false);
        appInfo.setIcon(getResources().getDrawable(R.drawable.icon_add));

        ActionBar actionBar = getSupportActionBar();
        // The size check adds the "add" entry only while the list is empty. A later onCreate in
        // the same process keeps the existing list and its entry.
        if (!appInfos.contains(appInfo) && appInfos.size() == 0) {
            appInfos.add(appInfo);
        }
        //Thread to load all installed application,
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // getInstalledApps runs before searchProcesses on the same thread. Both write the
                // static lists off the UI thread.
                getInstalledApps();
                searchProcesses();
            }
        });
        thread.start();

        if (actionBar != null) {
            try {
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.action_bar_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!SharedPreferencesFile.getRateUsFlag()) {
            // The count is read before it is incremented below, so the dialog can open when the
            // stored count is 4, 9, 14 and so on, i.e. on every fifth onCreate. It also needs
            // fewer than 3 recorded showings and the rate flag unset.
            if (((SharedPreferencesFile.getCountRateUs() + 1)) % 5 == 0 && SharedPreferencesFile.getCountRateUs() != 0 && SharedPreferencesFile.getCountShowRateUs() < 3) {
                DialogsUtils.likeDialog(this);
            }
        }
        // The count grows on every onCreate, whether or not the dialog was shown.
        SharedPreferencesFile.setCountRateUs(SharedPreferencesFile.getCountRateUs() + 1);
        sendConversion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSupportActionBar() != null && getSupportActionBar().getThemedContext() != null) {
            getSupportActionBar().getThemedContext().setTheme(R.style.PopupStyle);
        }
        getMenuInflater().inflate(R.menu.app_bar_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                DialogsUtils.share(this);
                break;
            case R.id.rate:
                DialogsUtils.rate(this);
                break;
        }
        return true;
    }

    //install app` list
    private void getInstalledApps() {
        // The list already has games once it holds more than the "add" entry, and loading again
        // would add duplicates.
        if (appInfos.size() <= 1) {
            try {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> packs = getPackageManager().queryIntentActivities(mainIntent, 0);
                if (packs != null && packs.size() > 0) {
                    for (int i = 0; i < packs.size(); i++) {
                        ResolveInfo p = packs.get(i);
                        String packageName = p.activityInfo.applicationInfo.packageName;
                        // A launcher activity is kept only when its package is not a system
                        // package, is not this app, and is a key in the loaded properties.
                        if (!AppUtils.isSystemPackage(p) && !packageName.equals("speed.game.booster") && propCleanedCache.containsKey(packageName)) {
                            PackageManager packageManager = this.getPackageManager();
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                            AppInfo appInfo = new AppInfo();
                            appInfo.setPackageName(packageName);
                            appInfo.setIcon(p.activityInfo.loadIcon(getPackageManager()));
                            String nameApp = packageManager.getApplicationLabel(applicationInfo).toString();
                            appInfo.setNameApp(nameApp);
                            appInfo.setApp(true);
                            appInfo.setChecked(false);
                            // Inserting at 0 keeps the "add" entry at the end. The games end up in
                            // the reverse of the order the package manager returned them.
                            appInfos.add(0, appInfo);
                        }
                    }
                }
            } catch (final Exception e) {
                // The try wraps the whole loop, so one failing package, such as a
                // NameNotFoundException, stops the remaining packages from being added.
                Log.e("exception_booster", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    protected RecyclerViewFooterAdapterImpl fetchAdapter(RecyclerView mRecyclerView, List<c> appwallItemList, boolean isInfinite, boolean isNeedBigOffer, String incentButtonTitle, boolean isNoInet) {
        // The header adapter is used only when online and the start count is above 4, for example
        // from the fifth counted splash start. Otherwise the offline adapter gets the same
        // "or_game" list, with this activity as an extra argument.
        if (!isNoInet && SharedPreferencesFile.getCountStart() > 4)
            return new AppwallHeader(mRecyclerView, appwallItemList, this, b.a().a(getApplicationContext(), "or_game", false),
                    false, isNeedBigOffer, incentButtonTitle, false);
        else
            return new AppwallOfflane(mRecyclerView, appwallItemList, this,
                    b.a().a(getApplicationContext(), "or_game", false), false, false, incentButtonTitle, false, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreferencesFile.isAppClosed()) SharedPreferencesFile.setIsAppClosed(false);
        try {
            // The file is reloaded so that keys written while the activity was paused appear in
            // the static cache. Keys deleted from the file stay held, because load only merges.
            if (propFile.exists()) {
                FileInputStream in = new FileInputStream(propFile);
                propCleanedCache.load(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.onDestroy(RecyclerAppallActivity.this);
        finish();
        System.gc();
    }

    private void sendConversion() {
        int analyticsCount = SharedPreferencesFile.getCountStart();
        // Like the rate check, this tests the count before the next start increments it. With the
        // start count at 2, 5, 8 and so on, (count + 1) % 3 == 0 and the event is sent.
        if ((analyticsCount + 1) % 3 == 0 && analyticsCount != 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("aff", this.getString(R.string.aff_id));
            map.put("pub", this.getString(R.string.user_id));
            map.put("app", this.getString(R.string.user_id));
            map.put("market", this.getString(R.string.market));
            map.put("created_date", this.getString(R.string.created_date));
            ModernTracker.getInstance(getApplicationContext()).sendEvent(ModernTracker.TrackEvent.CONVERSION, map);
        }
    }

    private void searchProcesses() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no upper limit on how many running services are returned.
        List<ActivityManager.RunningServiceInfo> procInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        // Clearing first means each search replaces the previous result rather than adding to it.
        killProcList.clear();
        if (procInfos != null) {
            for (final ActivityManager.RunningServiceInfo appProcessInfo : procInfos) {
                // The try is per service, so a package that cannot be looked up only skips that
                // one service.
                try {
                    String packageName = appProcessInfo.service.getPackageName();
                    if (!packageName.equals("speed.game.booster")) {
                        ApplicationInfo applicationInfo = getPackageManager()
                                .getApplicationInfo(packageName, 0);
                        // Only packages whose FLAG_SYSTEM bit is clear are added to the kill list.
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            killProcList.add(appProcessInfo);
                        }
                    }
                } catch (Exception e) {
                    Log.e("exception_cleaner", Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.onStart(RecyclerAppallActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.onStop(RecyclerAppallActivity.this);
    }
}
