/*
 * Robolectric tests of adding games from the list screen, boosting a game by tapping its tile, and
 * removing a game through its long-press menu. Each test starts from Host.reset with three
 * installed non-system games. It checks both the home grid's tile names and the properties file
 * that Host.saved points at.
 */
package speed.game.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import speed.game.booster.activities.AnimationActivity;
import speed.game.booster.activities.ListAppsActivity;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.installGame("com.game.one", "One", false);
        Host.installGame("com.game.two", "Two", false);
        Host.installGame("com.game.three", "Three", false);
    }

    /**
     * Reads the saved grid file back as properties; the tests compare only its keys, the package
     * names.
     */
    private static Properties saved() throws Exception {
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(Host.saved());
        saved.load(in);
        in.close();
        return saved;
    }

    /** Taps "add", checks the list's rows at these positions and presses the add button. */
    private static Activity addGames(int... rows) throws Exception {
        Activity home = Host.launch();
        Host.tile(home, "Add").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ListAppsActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Host.start(next);
        ListView listView = list.findViewById(R.id.list_apps);
        // Three rows, because none of the three games is saved yet and the app itself is excluded.
        assertEquals(3, listView.getCount());
        for (int row : rows) {
            // Each click toggles that row's check, so passing the same position twice would leave
            // it unchecked.
            shadowOf(listView).performItemClick(row);
        }
        list.findViewById(R.id.button_add).performClick();
        assertTrue(list.isFinishing());
        return home;
    }

    @Test
    public void chosenGamesAreSavedAndShownBeforeTheAddTile() throws Exception {
        Activity home = addGames(0, 2);
        List<String> tiles = Host.tiles(home);
        assertEquals(3, tiles.size());
        assertEquals("Add", tiles.get(2));
        // Row order comes from the package manager, so the expected packages are derived from the
        // tile labels: tile One maps to com.game.one.
        assertEquals(new HashSet<>(Arrays.asList("com.game." + tiles.get(0).toLowerCase(),
                "com.game." + tiles.get(1).toLowerCase())), saved().stringPropertyNames());
    }

    @Test
    public void choosingNoGameAddsNothing() throws Exception {
        Activity home = addGames();
        assertEquals(Collections.singletonList("Add"), Host.tiles(home));
        // The file is written even when nothing is checked, so it exists and loads as empty.
        assertTrue(saved().isEmpty());
    }

    private static ActivityManager.RunningServiceInfo service(String packageName, int pid) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(packageName, packageName + ".Service");
        // Kills are observed by pid through ShadowProcess, so each service is given its own pid.
        info.pid = pid;
        return info;
    }

    /** Taps One with these services running: the boost plays, then One starts. */
    private static void boostOne(ActivityManager.RunningServiceInfo... services) throws Exception {
        Host.saveGames("com.game.one", "com.game.two");
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Sets what ActivityManager reports as running services when the tile is tapped.
        shadowOf(activityManager).setServices(new ArrayList<>(Arrays.asList(services)));
        Activity home = Host.launch();
        Host.tile(home, "One").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), next.getComponent().getClassName());
        Activity animation = Host.start(next);
        // Nothing starts before the three-second delay; idling the main looper for three seconds
        // runs the posted launch.
        assertNull(shadowOf(animation).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.game.one", shadowOf(animation).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(animation.isFinishing());
    }

    @Test
    public void tapStopsOtherGamesServicesThenBoostsAndLaunchesEvenWhenItsOwnServiceIsLast() throws Exception {
        // The tapped game's own service comes last: pid 1001 of Two must be killed while pid 1002
        // of One survives.
        boostOne(service("com.game.two", 1001), service("com.game.one", 1002));
        assertTrue(ShadowProcess.wasKilled(1001));
        assertFalse(ShadowProcess.wasKilled(1002));
    }

    @Test
    public void tapBoostsAndLaunchesWithNoServicesRunning() throws Exception {
        boostOne();
    }

    @Test
    public void removeTakesTheGameOffTheGridAndTheFile() throws Exception {
        Host.saveGames("com.game.one", "com.game.two");
        Activity home = Host.launch();
        Host.tile(home, "Add").performLongClick();
        // Long-pressing the add tile opens no menu.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        Host.tile(home, "One").performLongClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 0 of the popup list is the remove entry.
        menu.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Two", "Add"), Host.tiles(home));
        assertEquals(Collections.singleton("com.game.two"), saved().stringPropertyNames());

        // A game added after that stays saved when another is removed.
        Host.tile(home, "Add").performClick();
        Activity list = Host.start(shadowOf(home).getNextStartedActivity());
        // Position 1 is expected to be Three, as the tile assertion below confirms.
        shadowOf((ListView) list.findViewById(R.id.list_apps)).performItemClick(1);
        list.findViewById(R.id.button_add).performClick();
        assertEquals(Arrays.asList("Two", "Three", "Add"), Host.tiles(home));
        Host.tile(home, "Two").performLongClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Three", "Add"), Host.tiles(home));
        // Removing Two rewrites the file from the current map, so Three, added after the first
        // removal, stays saved.
        assertEquals(Collections.singleton("com.game.three"), saved().stringPropertyNames());
    }
}
