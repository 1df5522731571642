/*
 * Tests the start sequence. The splash counts the start and opens home after two seconds, the
 * full-screen ad and the conversion event happen at one start count only, and the crash handler
 * installed during launch writes a report and then hands the exception on.
 */
package speed.game.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import speed.game.booster.activities.RecyclerAppallActivity;
import speed.game.booster.activities.SplashActivity;
import speed.game.booster.utils.CrashReportHandler;
import speed.game.booster.utils.SharedPreferencesFile;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void splashCountsTheStartAndOpensHomeAfterTwoSeconds() throws Exception {
        Activity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The count is still 0 after the splash alone and becomes 1 once Host.launch has also
        // opened the home screen.
        assertEquals(0, SharedPreferencesFile.getCountStart());
        // At 1.9 s nothing has started; the extra 100 ms reaches the two-second mark, when home is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(RecyclerAppallActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Host.launch();
        assertEquals(1, SharedPreferencesFile.getCountStart());
    }

    @Test
    public void fullScreenAdAndConversionAtStartCountTwoButNotThree() throws Exception {
        // Starting from 1, this launch makes the count 2, the start at which the ad and the
        // conversion are logged.
        SharedPreferencesFile.setCountStart(1);
        Host.launch();
        String log = ShadowLog.getLogsForTag("InappertisingStub").toString();
        assertTrue(log, log.contains("preloadInterstitialAd") && log.contains("showInterstitialAd"));
        // The conversion event must carry each of these parameter keys.
        for (String key : new String[]{"aff=", "pub=", "app=", "market=", "created_date="}) {
            assertTrue(log, log.contains(key));
        }
        assertTrue(log, log.contains("sendEvent CONVERSION"));

        ShadowLog.clear();
        // A second launch brings the count to 3, at which neither the ad nor the event may be
        // logged.
        Host.launch();
        assertEquals(3, SharedPreferencesFile.getCountStart());
        log = ShadowLog.getLogsForTag("InappertisingStub").toString();
        assertFalse(log, log.contains("preloadInterstitialAd") || log.contains("sendEvent"));
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception {
        // The process-wide default handler is saved and then restored in finally, so other tests
        // keep theirs.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = new Throwable[1];
        // This handler records what reaches it; launch installs the crash handler in front of it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handedOn[0] = throwable;
            }
        });
        try {
            Host.launch();
            RuntimeException crash = new RuntimeException("boom");
            // The exception is passed to the installed default handler directly instead of being
            // thrown, so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            File report = new File(RuntimeEnvironment.getApplication().getFilesDir(), CrashReportHandler.REPORT_FILE);
            assertTrue(new String(Files.readAllBytes(report.toPath())).contains("RuntimeException: boom"));
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
