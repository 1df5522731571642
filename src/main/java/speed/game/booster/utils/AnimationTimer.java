/*
 * Plays a frame animation on an ImageView by swapping in drawables named with a common prefix plus
 * a frame index, every 15 ms for up to 10 seconds. The timer and frame counter are static, so they
 * describe one animation at a time, and destroy() cancels it.
 */
package speed.game.booster.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;

public class AnimationTimer {
    private static CountDownTimer countDownTimer;
    private static int currentFrame;

    public static void startAnimation(final Context context, final ImageView imageView,
                                      final String nameIcon, final int countFrame) {
        currentFrame = 0;
        countDownTimer = new CountDownTimer(10000, 15) {
            public void onTick(long millisUntilFinished) {
                // Looks the frame up by name: prefix "boost" at frame 3 resolves "boost3". The
                // modulo below cycles frames 0 to countFrame-1.
                int iconId = context.getResources().getIdentifier(nameIcon + currentFrame,
                        "drawable", context.getPackageName());
                imageView.setImageDrawable(context.getResources().getDrawable(iconId));
                currentFrame = (currentFrame + 1) % countFrame;
            }

            public void onFinish() {
            }
        }.start();
    }

    public static void destroy() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
