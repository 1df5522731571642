/*
 * Launches the app under Robolectric through Host, then prints the splash activity's class and
 * whether it is finishing, the class of the screen reached, and that screen's tiles.
 */
package speed.game.booster;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric as Android would and prints the screen that it reaches. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        // Nothing is asserted, so the test fails only if one of these calls throws.
        System.out.println("Launcher: " + Host.splash.getClass().getName() + ", finished: " + Host.splash.isFinishing());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Tiles: " + Host.tiles(screen));
    }
}
