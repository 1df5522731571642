/*
 * Counts a start only while the closed flag in SharedPreferencesFile is unset, after initialising
 * the ads SDK, the preferences and the crash handler. The delayed runnable then checks the same
 * counter to decide whether the full-screen helper runs before the appwall opens.
 */
package speed.game.booster.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inappertising.ads.SDKManager;

import speed.game.booster.R;
import speed.game.booster.adapters.AppListAdapter;
import speed.game.booster.interfaces.Constants;
import speed.game.booster.utils.CrashReportHandler;
import speed.game.booster.utils.HelperFullScreen;
import speed.game.booster.utils.SharedPreferencesFile;

/**
 * Counts app starts, shows the splash for two seconds, then opens RecyclerAppallActivity.
 */
public class SplashActivity extends BaseActivity implements Constants {
    /**
     * When this is set, onResume tells it to redraw its rows.
     */
    public static AppListAdapter appListAdapter;
    public static int screenInch;
    private static WindowManager windowManager;
    private LinearLayout loadingText;
    private LinearLayout buttonStartLayout;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SDKManager.init(this);
        SharedPreferencesFile.initSharedReferences(this);
        CrashReportHandler.attach(this);
        if (!SharedPreferencesFile.isAppClosed()) {
            // RecyclerAppallActivity sets the closed flag to false in onCreate and onResume, which
            // lets the following splash start count.
            SharedPreferencesFile.setCountStart(SharedPreferencesFile.getCountStart() + 1);
        }

        setStyleApp();
        handler = new Handler();
        // The Handler is created on the main thread, so its runnable already runs there.
        // runOnUiThread then calls nextActivity directly.
        runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextActivity();
                    }
                });
            }
        };
        // 2000 ms is the splash time before the appwall opens.
        handler.postDelayed(runnable, 2000);
    }
    private void showFullScreen() {
        HelperFullScreen.initFullScreen(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void nextActivity() {
        // With a start count of 2, 5, 8 and so on, (count + 1) % 3 == 0 and the full-screen helper
        // runs before the appwall starts. This is the same cadence RecyclerAppallActivity uses for
        // its conversion event.
        if (((SharedPreferencesFile.getCountStart() + 1)) % 3 == 0 && SharedPreferencesFile.getCountStart() != 0) {
            showFullScreen();
        }
        Intent intent = new Intent(SplashActivity.this, RecyclerAppallActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from RecyclerAppallActivity
        // does not return here.
        finish();
    }

    private void setStyleApp() {
        loadingText = findViewById(R.id.text_loading_splash);
        buttonStartLayout = findViewById(R.id.button_start);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.appwall_cardBackgroundColor));
        View rootView = findViewById(R.id.root);
        rootView.setBackgroundResource(R.color.appwall_cardBackgroundColor);
        ((TextView) findViewById(R.id.title_privacy_policy)).setTextColor(getResources().getColor(R.color.privacy_policy_theme_1));
        ((TextView) findViewById(R.id.url_privacy_policy)).setTextColor(getResources().getColor(R.color.privacy_policy_theme_1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(runnable);
            // Passing null drops every pending callback on this handler. If the splash is
            // destroyed within the two seconds, nextActivity is not called afterwards.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != appListAdapter) {
            appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
