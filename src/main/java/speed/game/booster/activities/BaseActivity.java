package speed.game.booster.activities;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities that listen for their dialogs being dismissed.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {
}
