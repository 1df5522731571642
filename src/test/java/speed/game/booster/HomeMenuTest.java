/*
 * Tests the home screen's share and rate menu items, the conditions under which the rate-us dialog
 * appears, and that analytics parameters are filled from the app's string resources.
 */
package speed.game.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import speed.game.booster.analytics.AnalyticsHelper;
import speed.game.booster.utils.SharedPreferencesFile;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * The store URI that rate builds from this app's package name.
     */
    private static final String STORE_PAGE = "market://details?id=speed.game.booster";

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void shareOpensAChooserAndRateOpensTheStorePage() throws Exception {
        Activity home = Host.launch();
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the package name is checked in the share text, since the rest comes from a string
        // resource.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("speed.game.booster"));

        shadowOf(home).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());
    }

    /** Launches with the rate-us state given and tells whether the rate-us dialog shows. */
    private static boolean rateUsShows(int count, boolean rated, int shows) throws Exception {
        Host.reset();
        // Both resets run first so that a dialog from an earlier call is not taken for this
        // launch's dialog.
        ShadowDialog.reset();
        SharedPreferencesFile.setCountRateUs(count);
        SharedPreferencesFile.setRateUsFlag(rated);
        SharedPreferencesFile.setCountShowRateUs(shows);
        Host.launch();
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void rateUsShowsAtCountFourUnlessRatedOrShownThreeTimes() throws Exception {
        // Each case changes one condition: count 3 is too low, a stored rating suppresses the
        // dialog, and three earlier shows reach the limit.
        assertTrue(!rateUsShows(3, false, 0) && !rateUsShows(4, true, 0) && !rateUsShows(4, false, 3));
        assertTrue(rateUsShows(4, false, 2));
        // With two earlier shows the dialog appears, and showing it raises the show count from 2
        // to 3.
        assertEquals(3, SharedPreferencesFile.getCountShowRateUs());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the store launch from the click handler be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferencesFile.getRateUsFlag());
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(STORE_PAGE, rate.getDataString());
    }

    @Test
    public void analyticsParametersComeFromTheAppsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = AnalyticsHelper.constructParams(context,
                com.inappertising.ads.appwall.utils.b.a().a(context, "or_game", false));
        assertEquals(context.getString(R.string.aff_id), params.get("aff"));
        assertEquals(context.getString(R.string.user_id), params.get("pub"));
        assertEquals(context.getString(R.string.app), params.get("app"));
        assertEquals("or_game", params.get("placement"));
        Map<String, String> appWall = AnalyticsHelper.constructParamsAppWall(context);
        // The appwall map adds request_type=appwall and has no placement; apart from that it must
        // equal the placement map.
        assertEquals("appwall", appWall.remove("request_type"));
        params.remove("placement");
        assertEquals(params, appWall);
    }
}
