/*
 * App-wall adapter that extends the ad SDK's footer adapter and places a custom header at position
 * 0. The header is an inflated layout holding a nested grid of apps taken from
 * RecyclerAppallActivity.appInfos. Position 0 maps to view type 2, position 1 to type 3 and every
 * later position to type 0. Only type 2 is built here, and all other types are delegated to the
 * superclass. Building the header fills static state (column count, resources, layout params,
 * nested adapter) that changeRecyclerSize later reads to size the nested grid.
 */
package speed.game.booster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.appwall.utils.RecyclerViewFooterAdapterImpl;
import com.inappertising.ads.appwall.utils.c;
import com.inappertising.ads.appwall.utils.d;

import java.util.List;

import speed.game.booster.R;
import speed.game.booster.activities.RecyclerAppallActivity;
import speed.game.booster.adapters.AppListAdapter;

public class AppwallHeader extends RecyclerViewFooterAdapterImpl {
    private Context context;
    private TextView headerText;

    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;

    /**
     * Width of the parent list when the header was created, which sets the header text size.
     */
    public static int panelWidth;

    /**
     * These fields are static so changeRecyclerSize can run without an instance, and they hold
     * whatever the most recently created header stored.
     */
    public static RecyclerView mainRecyclerView;
    private static Resources resources;
    private static AppListAdapter appListAdapter;
    public static int columnCount;
    public static ViewGroup.LayoutParams params;
    public static float px;

    public AppwallHeader(RecyclerView recyclerView, List<c> dataSet,
                         d appwallListener,
                         AdParameters adParameters,
                         boolean isInfinite,
                         boolean isNeedBigOffer,
                         String incentTitle,
                         boolean isIncent) {
        super(recyclerView, dataSet, appwallListener, adParameters, isInfinite, isNeedBigOffer, incentTitle, isIncent);
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();

        // The Handler binds to the constructing thread, which must therefore have a Looper; the
        // runnable runs on that thread after 7000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Appends a null item through the superclass and sets the inherited sync_for_load
                // to 7. The casts that follow require the list's context to be an Activity.
                AppwallHeader.super.addItem(null);
                sync_for_load = 7;
                ((Activity)context).findViewById(R.id.loading_data).setVisibility(View.GONE);
                ((Activity)context).findViewById(R.id.not_internet_connection_layout).setVisibility(View.GONE);
            }
        }, 7000);
    }

    @Override
    public int getItemViewType(int position) {
        // Loads the preferences lazily as a side effect; they play no part in choosing the type.
        sharedPreferences = getSharedPreferences();
        int type;

        switch (position) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;
                break;
            default:
                type = 0;
        }

        return type;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Sets the nested grid's height to fit every row. The row count is the ceiling of items
     * divided by columnCount, and each row is the card height plus a 3 dp gap plus 2 px. Example:
     * 10 apps in 4 columns, 220 px cards and px 6 give 3 rows and a height of (220+6+2)*3 = 684.
     * This needs params and appListAdapter, so it must run after a header has been created.
     */
    public static void changeRecyclerSize() {
        if (resources != null) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    3, resources.getDisplayMetrics());
        } else {
            // Fallback gap used while no resources have been captured.
            px = 6;
        }

        int height;
        int rowCount;

        if (AppListAdapter.getViewHeight() == 0) {
            // Default card height until AppListAdapter reports a measured one.
            height = 220;
        } else {
            height = AppListAdapter.getViewHeight();
        }

        if (columnCount != 0) {
            if (RecyclerAppallActivity.appInfos.size() % columnCount == 0) {
                rowCount = RecyclerAppallActivity.appInfos.size() / columnCount;
            } else {
                rowCount = RecyclerAppallActivity.appInfos.size() / columnCount + 1;
            }
        } else {
            // With zero columns the content counts as one row, which also avoids dividing by zero.
            rowCount = 1;
        }

        // An empty list with columns set gives rowCount 0, and then params.height is left
        // unchanged.
        if (rowCount > 1) {
            params.height = (height + (int) px + 2) * rowCount;
        }

        if (rowCount == 1) {
            params.height = height + (int) px + 2;
        }

        // Stores the largest height seen so far in SharedPreferencesFile; a smaller height never
        // lowers it.
        if (params.height > SharedPreferencesFile.getCurrentRecycleSize()) {
            SharedPreferencesFile.setCurrentRecycleSize(params.height);
        }
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view;
        if (viewType == 2) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main, parent, false);
            // The column count is the rounded screen diagonal, for example 6 on a 5.5-inch phone.
            // It must be set before initRecycle builds the grid.
            columnCount = AppUtils.getScreenInch((Activity) parent.getContext());
            resources = parent.getResources();
            initRecycle(layoutView);

            // Text size steps with the parent width using integer division: 600 px gives 15, 400
            // px gives 13 and 1200 px gives 24.
            panelWidth = parent.getWidth();
            if (panelWidth < 1000) {
                if (panelWidth > 500) {
                    headerText.setTextSize(panelWidth / 40);
                } else {
                    headerText.setTextSize(panelWidth / 30);
                }
            } else {
                headerText.setTextSize(panelWidth / 50);
            }

            // Sizes the nested grid right after it is built, using the static state set just
            // above.
            changeRecyclerSize();
            view = new HeaderHolder(layoutView);
        } else {
            view = super.onCreateViewHolder(parent, viewType);
        }

        return view;
    }

    /**
     * Builds a grid with columnCount columns, so columnCount must already be set. The adapter uses
     * RecyclerAppallActivity.appInfos directly.
     */
    private void initRecycle(View v) {
        // The layout params object is kept in a static field and mutated later by
        // changeRecyclerSize.
        mainRecyclerView = v.findViewById(R.id.recyclerView);
        params = mainRecyclerView.getLayoutParams();

        TextView tipsText = v.findViewById(R.id.tips_text);
        headerText = v.findViewById(R.id.header_text);
        headerText.setShadowLayer(1, 0, 2,  v.getResources().getColor(R.color.header_text_shadow_color));
        ImageView iconHeader = v.findViewById(R.id.icon_header);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager( v.getContext(), columnCount);
        mainRecyclerView.setLayoutManager(layoutManager);

        // Passes the adapter's stored context rather than the inflated view's context.
        appListAdapter = new AppListAdapter(RecyclerAppallActivity.appInfos, context);

        mainRecyclerView.setAdapter(appListAdapter);
    }

    /**
     * Opens "APPWALL_PREFS" once and caches it in the instance field.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = recyclerView.getContext().getSharedPreferences("APPWALL_PREFS", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Holder that wraps the inflated header layout returned for view type 2.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        LinearLayout cardView;
        TextView nameApp;
        ImageView iconApp;

        public HeaderHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            nameApp = itemView.findViewById(R.id.name_app);
            iconApp = itemView.findViewById(R.id.icon_app);
        }
    }
}
