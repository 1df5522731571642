/*
 * Tests how the home grid loads saved games and which appwall adapter it picks. Setup saves One,
 * Two and a system package and leaves one installed game unsaved. Only the two saved non-system
 * games become tiles, followed by Add.
 */
package speed.game.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import speed.game.booster.utils.AppUtils;
import speed.game.booster.utils.AppwallHeader;
import speed.game.booster.utils.AppwallOfflane;
import speed.game.booster.utils.SharedPreferencesFile;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.installGame("com.game.one", "One", false);
        Host.installGame("com.game.two", "Two", false);
        Host.installGame("com.game.unsaved", "Unsaved", false);
        Host.installGame("com.android.system", "System", true);
        Host.saveGames("com.game.one", "com.game.two", "com.android.system");
    }

    @Test
    public void savedGamesShowBeforeTheAddTileInScreenSizedColumns() throws Exception {
        Activity home = Host.launch();
        // The system package and the unsaved game get no tile.
        assertEquals(Arrays.asList("Two", "One", "Add"), Host.tiles(home));
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // The column count equals what AppUtils.getScreenInch returns for this activity.
        assertEquals(AppUtils.getScreenInch(home), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(((RecyclerView) home.findViewById(R.id.appwall_recycler)).getAdapter() instanceof AppwallOfflane);
    }

    @Test
    public void offlineShowsTheGridAtOnceEvenAfterManyStarts() throws Exception {
        // Ten starts would pick the header if online; with no active network the offline adapter
        // is chosen and the tiles show at once.
        SharedPreferencesFile.setCountStart(10);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity home = Host.launch();
        assertTrue(((RecyclerView) home.findViewById(R.id.appwall_recycler)).getAdapter() instanceof AppwallOfflane);
        assertEquals(3, Host.tiles(home).size());
    }

    @Test
    public void onlineAfterFourStartsShowsTheHeaderAfterSevenSeconds() throws Exception {
        // Launch raises the count to five, past the more-than-four threshold; the header adapter
        // then leaves the grid empty until seven seconds pass.
        SharedPreferencesFile.setCountStart(4);
        Activity home = Host.launch();
        assertTrue(((RecyclerView) home.findViewById(R.id.appwall_recycler)).getAdapter() instanceof AppwallHeader);
        assertEquals(0, Host.tiles(home).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Arrays.asList("Two", "One", "Add"), Host.tiles(home));
    }
}
