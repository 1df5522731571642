/*
 * Mutable model for one entry in an app list: a display name, an icon, a package name, a flag for
 * whether it is an app, an attached View and a checked state. The accessors are plain getters and
 * setters with no validation.
 */
package speed.game.booster.models;

import android.graphics.drawable.Drawable;
import android.view.View;

public class AppInfo {

    private String nameApp;
    private Drawable icon;
    private boolean isApp;
    private String packageName;
    private View view;
    /**
     * Starts as false and changes only through setChecked.
     */
    private boolean isChecked;

    public AppInfo() {
    }

    /**
     * Package-private copy constructor that copies references, so the copy shares the source's
     * View and Drawable objects.
     */
    AppInfo(AppInfo source) {
        view = source.getView();
        nameApp = source.getNameApp();
        icon = source.getIcon();
        isApp = source.isApp();
        packageName = source.getPackageName();
        isChecked = source.isChecked();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isApp() {
        return isApp;
    }

    public void setApp(boolean app) {
        isApp = app;
    }

    public View getView() {
        return view;
    }

    public String getNameApp() {
        return nameApp;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setNameApp(String nameApp) {
        this.nameApp = nameApp;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
