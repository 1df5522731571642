/*
 * Builds a multiple-choice list of launcher activities. It leaves out system packages, this app
 * and packages that are already keys of the shared grid properties, and keeps an AppInfo for each
 * row at the same index. Row taps copy the ListView's check state into that AppInfo. The add
 * button moves checked entries into RecyclerAppallActivity's static list and properties, writes
 * the properties to a hidden file on external storage, resizes the matching appwall adapter and
 * finishes.
 */
package speed.game.booster.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import speed.game.booster.R;
import speed.game.booster.models.AppInfo;
import speed.game.booster.utils.AppUtils;
import speed.game.booster.utils.AppwallHeader;
import speed.game.booster.utils.AppwallOfflane;
import speed.game.booster.utils.ConnectivityHelper;
import speed.game.booster.utils.SharedPreferencesFile;

/**
 * Lists the installed games that are not on the home grid yet; the checked ones are saved and
 * added to the grid before the "add" tile.
 */
public class ListAppsActivity extends AppCompatActivity {
    /**
     * Kept parallel to the adapter's names list: ListView position i is apps.get(i), which is why
     * row clicks can index it directly.
     */
    private List<AppInfo> apps = new ArrayList<>();
    private File propFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".list_apps.properties");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_apps);
        PackageManager packageManager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> names = new ArrayList<>();
        // Each resolved launcher activity is checked on its own, so a package with two launcher
        // activities gives two rows.
        for (ResolveInfo p : packageManager.queryIntentActivities(mainIntent, 0)) {
            String packageName = p.activityInfo.applicationInfo.packageName;
            if (!AppUtils.isSystemPackage(p) && !packageName.equals(getPackageName())
                    && !RecyclerAppallActivity.propCleanedCache.containsKey(packageName)) {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(packageName);
                appInfo.setIcon(p.activityInfo.loadIcon(packageManager));
                appInfo.setNameApp(p.activityInfo.applicationInfo.loadLabel(packageManager).toString());
                appInfo.setApp(true);
                apps.add(appInfo);
                names.add(appInfo.getNameApp());
            }
        }
        final ListView listView = findViewById(R.id.list_apps);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apps.get(position).setChecked(listView.isItemChecked(position));
            }
        });
        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCheckedApps();
                finish();
            }
        });
    }

    private void addCheckedApps() {
        for (AppInfo appInfo : apps) {
            if (appInfo.isChecked()) {
                appInfo.setChecked(false);
                RecyclerAppallActivity.propCleanedCache.setProperty(appInfo.getPackageName(), appInfo.getNameApp());
                // Inserting at size() - 1 keeps the last element, the add tile, at the end. With
                // only Add the game goes to index 0, and with [Two, Add] adding Three gives [Two,
                // Three, Add]. An empty list would give index -1 and throw.
                RecyclerAppallActivity.appInfos.add(RecyclerAppallActivity.appInfos.size() - 1, appInfo);
            }
        }
        try {
            // FileWriter without append rewrites the whole file from the in-memory map, so entries
            // added earlier are written again and removed ones are dropped.
            BufferedWriter bw = new BufferedWriter(new FileWriter(propFile));
            RecyclerAppallActivity.propCleanedCache.store(bw, null);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The header adapter is resized only when online and after more than four starts;
        // otherwise the offline adapter is resized.
        if (ConnectivityHelper.isInternetConnected(this) && SharedPreferencesFile.getCountStart() > 4) {
            AppwallHeader.changeRecyclerSize();
        } else {
            AppwallOfflane.changeRecyclerSize();
        }
    }
}
