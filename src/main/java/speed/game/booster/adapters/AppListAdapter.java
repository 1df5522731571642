/*
 * Draws the game cards in the appwall list and handles taps on them. Rows are read from
 * RecyclerAppallActivity.appInfos, and every card gets the height measured on the first layout
 * plus the active appwall's px offset. Tapping a game kills the processes of the other collected
 * services, clears caches for the listed entries, stores the game's launch intent and opens
 * AnimationActivity. Tapping the "add" entry opens ListAppsActivity instead. A long press removes
 * the game from the list and from both property copies, then rewrites the file.
 */
package speed.game.booster.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import speed.game.booster.R;
import speed.game.booster.activities.AnimationActivity;
import speed.game.booster.activities.ListAppsActivity;
import speed.game.booster.activities.RecyclerAppallActivity;
import speed.game.booster.models.AppInfo;
import speed.game.booster.utils.AppUtils;
import speed.game.booster.utils.AppwallHeader;
import speed.game.booster.utils.AppwallOfflane;
import speed.game.booster.utils.ConnectivityHelper;
import speed.game.booster.utils.SharedPreferencesFile;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    /**
     * The constructor assigns this static field, but getItemCount and binding read
     * RecyclerAppallActivity.appInfos instead.
     */
    public static List<AppInfo> appInfos = new ArrayList<AppInfo>();
    public static String packageName;
    /**
     * getLaunchIntentForPackage returns null for a package without a launch intent, so this can be
     * null when AnimationActivity opens.
     */
    public static Intent intent;
    /**
     * Static, so one measured height is shared by every adapter instance. The layout listener only
     * ever raises it.
     */
    private static int viewHeight = 0;
    /**
     * This is the adapter's own copy of the file. It is separate from
     * RecyclerAppallActivity.propCleanedCache.
     */
    private Properties propCleanedCache = new Properties();
    private int i;
    private ActivityManager activityManager;
    private File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".list_apps.properties");
    private Context context;
    private int icSize = 0;
    private int iconHight;
    private int height;

    public AppListAdapter(List<AppInfo> appInfos, Context context) {
        this.appInfos = appInfos;
        this.context = context;
    }

    @Override
    public AppListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);

        // The file is reloaded for each new view holder, and load merges into the keys already
        // held.
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                propCleanedCache.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Determine height of item from adapter
        ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The height is updated only when a card lays out taller than before. For
                    // example, a 200 px card with an offset px of 12 gives a viewHeight of 212.
                    if (viewHeight < v.getHeight()) {
                        // This is the same online and start-count test that picks AppwallHeader in
                        // RecyclerAppallActivity.fetchAdapter, so the matching offset and resize
                        // are used.
                        if (ConnectivityHelper.isInternetConnected(v.getContext()) && SharedPreferencesFile.getCountStart() > 4) {
                            viewHeight = (int) (v.getHeight() + AppwallHeader.px);
                            AppwallHeader.changeRecyclerSize();
                        } else {
                            viewHeight = (int) (v.getHeight() + AppwallOfflane.px);
                            AppwallOfflane.changeRecyclerSize();
                        }
                    }
                }
            });
        }
        AppListAdapter.ViewHolder vh = new AppListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AppListAdapter.ViewHolder holder, final int position) {
        final View view = holder.cardView;
        // viewHeight already holds the active appwall's px.
        if (viewHeight != 0 ) {
            ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
            // Three pixels are added on top of the measured height.
            params.height = viewHeight + 3;
            holder.cardView.setLayoutParams(params);
        }

        holder.nameApp.setText(RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition()).getNameApp());
        holder.iconApp.setImageDrawable(RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition()).getIcon());


        // Need to fix a problem with icon size, decided to use the minimum
        Drawable dr = RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition()).getIcon();
        // icSize starts at the first bound icon's height and then only shrinks to the smallest
        // icon in the whole list. With icons of 96, 144 and 72 px, icSize becomes 72, and each
        // icon is capped at the smaller of icSize and its own height, here 72.
        iconHight = dr.getIntrinsicHeight();
        if (icSize == 0) {
            icSize = iconHight;
        }
        for (int i = 0; i < RecyclerAppallActivity.appInfos.size(); i++) {
            Drawable dr2 = RecyclerAppallActivity.appInfos.get(i).getIcon();
            if (icSize > dr2.getIntrinsicHeight()) {
                icSize = dr2.getIntrinsicHeight();
            }
        }
        if (icSize <= iconHight) {
            holder.iconApp.setMaxHeight(icSize);
            holder.iconApp.setMaxWidth(icSize);
        } else {
            holder.iconApp.setMaxHeight(iconHight);
            holder.iconApp.setMaxWidth(iconHight);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is checked so a holder whose row was just removed does not index the
                // list.
                if (RecyclerAppallActivity.appInfos != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition()).isApp()) {
                        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        // Processes are killed only when the service list is not empty. Every
                        // collected service except those of the tapped game is signalled, killed
                        // and has its background processes ended by package.
                        if (RecyclerAppallActivity.killProcList.size() != 0) {
                            for (i = 0; i < RecyclerAppallActivity.killProcList.size(); i++) {
                                if (!RecyclerAppallActivity.killProcList.get(i).service.getPackageName()
                                        .equals(RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition()).getPackageName())) {
                                    android.os.Process.sendSignal(RecyclerAppallActivity.killProcList.get(i).pid,
                                            android.os.Process.SIGNAL_KILL);
                                    android.os.Process.killProcess(RecyclerAppallActivity.killProcList.get(i).pid);
                                    activityManager.killBackgroundProcesses(RecyclerAppallActivity.killProcList.get(i).service.getPackageName());
                                }
                            }
                            // Each entry has its own try, so a cache deletion that fails skips
                            // only that entry.
                            for (int i = 0; i < RecyclerAppallActivity.appInfos.size(); i++) {
                                try {
                                    AppUtils.checkPermissions(context);
                                    AppUtils.deleteCache(v.getContext(), RecyclerAppallActivity.appInfos.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Whatever the kill list holds, the launch intent is stored and the
                        // animation opens; AnimationActivity then starts the game.
                        intent = context.getPackageManager().getLaunchIntentForPackage(RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition())
                                .getPackageName());
                        view.getContext().startActivity(new Intent(context, AnimationActivity.class));
                    } else {
                        // A non-app entry is the "add" tile, which opens the app picker instead of
                        // a game.
                        view.getContext().startActivity(new Intent(context, ListAppsActivity.class));
                    }
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only real games get the popup. A long press on the "add" entry is consumed
                // without showing anything.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && RecyclerAppallActivity.appInfos.get(holder.getAdapterPosition()).isApp()) {
                    showPopup(view, holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    private void showPopup(final View v, final int pos) {
        Context wrapper = new ContextThemeWrapper(v.getContext(), R.style.PopupStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, v);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.menu, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The package is removed from both the adapter's and the activity's property
                // copies, but only when the adapter's copy has entries.
                if (!propCleanedCache.isEmpty()) {
                    propCleanedCache.remove(RecyclerAppallActivity.appInfos.get(pos).getPackageName());
                    RecyclerAppallActivity.propCleanedCache.remove(RecyclerAppallActivity.appInfos.get(pos).getPackageName());
                }
                // pos was captured when the popup opened, so it indexes the list as it was at that
                // moment.
                RecyclerAppallActivity.appInfos.remove(pos);
                try {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                    // The activity's copy overwrites the file: games added since this adapter
                    // last loaded the file are only in that copy.
                    RecyclerAppallActivity.propCleanedCache.store(bw, null);
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
                // After the removal, the active appwall resizes its RecyclerView to the new row
                // count. The test matches the one in onCreateViewHolder.
                if(ConnectivityHelper.isInternetConnected(v.getContext()) && SharedPreferencesFile.getCountStart() > 4) {
                    AppwallHeader.changeRecyclerSize();
                } else {
                    AppwallOfflane.changeRecyclerSize();
                }
                notifyDataSetChanged();
                return true;
            }
        });
        popupMenu.show();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCurCardHeight() {
        // The card height is a fixed 212, independent of the measured viewHeight.
        return 212;
    }

    @Override
    public int getItemCount() {
        return RecyclerAppallActivity.appInfos.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();

        // This records the RecyclerView's layout height at attach time, which getHeight then
        // returns.
        this.height = params.height;
    }

    public static int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        // This instance setter writes the static field, so the change applies to every adapter.
        this.viewHeight = viewHeight;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView nameApp;
        ImageView iconApp;


        /**
         * The three views are looked up once here and reused on each bind.
         */
        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            nameApp = view.findViewById(R.id.name_app);
            iconApp = view.findViewById(R.id.icon_app);
        }
    }

}
