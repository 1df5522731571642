/*
 * Static helpers that open the share chooser with the store link, open the store page by market
 * URI, and show the rate-us dialog, whose positive button records the rating and opens that page.
 */
package speed.game.booster.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import speed.game.booster.R;
import speed.game.booster.utils.SharedPreferencesFile;

/**
 * Share, rate and the rate-us dialog of the home screen.
 */
public class DialogsUtils {

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text is the app's string followed directly by the web store link built from
        // this package name, with no separator added.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Each show adds one to the count that RecyclerAppallActivity checks against 3.
     */
    public static void likeDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesFile.setRateUsFlag(true);
                        rate(activity);
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
        // The count rises as soon as the dialog is shown, whether the user rates, chooses later or
        // dismisses it.
        SharedPreferencesFile.setCountShowRateUs(SharedPreferencesFile.getCountShowRateUs() + 1);
    }
}
