/*
 * Shows the frame animation on the boost image, then after three seconds starts the stored launch
 * intent and finishes, using a post on the main-thread handler. Destroying the activity earlier
 * cancels that pending launch and stops the animation timer.
 */
package speed.game.booster.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import speed.game.booster.R;
import speed.game.booster.adapters.AppListAdapter;
import speed.game.booster.utils.AnimationTimer;

/**
 * Plays the boost frames for BOOST_TIME, then starts the game that AppListAdapter stored.
 */
public class AnimationActivity extends AppCompatActivity {
    private static final int BOOST_TIME = 3000;
    private static final int FRAME_COUNT = 3;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        AnimationTimer.startAnimation(this, findViewById(R.id.image_boost), "boost", FRAME_COUNT);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(AppListAdapter.intent);
                finish();
            }
        }, BOOST_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on this handler, so an activity that is already
        // gone never starts a game.
        handler.removeCallbacksAndMessages(null);
        AnimationTimer.destroy();
    }
}
