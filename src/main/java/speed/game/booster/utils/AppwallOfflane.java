/*
 * Offline variant of the app-wall adapter. It reports a single item whose view type is 2, so the
 * list shows only the header with the nested grid of RecyclerAppallActivity.appInfos. The
 * constructor appends a null item and hides the loading and no-internet views right away, with no
 * delay. onCreateViewHolder builds a header for any view type, so the ad-item hooks are no-ops.
 * Static fields that changeRecyclerSize reads hold the nested grid's params, adapter, column
 * count, row count and card height.
 */
package speed.game.booster.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

public class AppwallOfflane extends RecyclerViewFooterAdapterImpl implements DialogInterface.OnDismissListener {
    private Context context;
    private TextView tipsText;
    private TextView headerText;
    private ImageView iconHeader;


    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;

    private int panelWidth;
    private boolean isAdded;

    public static RecyclerView mainRecyclerView;
    private static Resources resources;
    private static AppListAdapter appListAdapter;
    private ActivityManager activityManager;
    public static int columnCount;
    private Context mContext;
    private static ViewGroup.LayoutParams params;
    private int viewHeight;
    private int viewWeight;
    private static int rowCount;
    private static int cardHeight;
    private int cardHei;
    private int index;
    public static float px;

    public AppwallOfflane(RecyclerView view, List<c> dataSet,
                          d appwallListener,
                          AdParameters adParameters,
                          boolean isInfinite,
                          boolean isNeedBigOffer,
                          String incentTitle,
                          boolean isIncent,
                          Context context) {
        super(view, dataSet, appwallListener, adParameters, isInfinite, isNeedBigOffer, incentTitle, isIncent);
        this.recyclerView = view;
        this.context = view.getContext();

        // Runs synchronously during construction. The casts that follow require the list's context
        // to be an Activity.
        super.addItem(null);
        sync_for_load = 7;
        ((Activity)context).findViewById(R.id.loading_data).setVisibility(View.GONE);
        ((Activity)context).findViewById(R.id.not_internet_connection_layout).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so only position 0, the header, is ever laid out.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Loads the preferences lazily as a side effect; the type is 2 for every position.
        sharedPreferences = getSharedPreferences();
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Sizes the nested grid the same way as AppwallHeader, but keeps the row count and card height
     * in static fields. Example: 7 apps in 3 columns give 3 rows, and a measured card height of
     * 300 with px 8 gives (300+8+2)*3 = 930. Call it only after a header has been created, because
     * params and appListAdapter are assigned there.
     */
    public static void changeRecyclerSize() {
        if (resources != null) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    3, resources.getDisplayMetrics());
        } else {
            // Fallback gap used while no resources have been captured.
            px = 6;
        }
        if (AppListAdapter.getViewHeight() == 0) {
            // Default card height until AppListAdapter reports a measured one.
            cardHeight = 220;
        } else {
            cardHeight =  AppListAdapter.getViewHeight();
        }

        if (columnCount != 0) {
            if (RecyclerAppallActivity.appInfos.size()%columnCount == 0) {
                rowCount = RecyclerAppallActivity.appInfos.size()/columnCount;
            } else{
                rowCount = RecyclerAppallActivity.appInfos.size()/columnCount + 1;
            }
        } else {
            // Zero columns count as one row, which also avoids dividing by zero.
            rowCount = 1;
        }

        // An empty list gives rowCount 0, so neither branch runs and params.height is left
        // unchanged.
        if (rowCount > 1) {
            params.height = (cardHeight + (int)px + 2) * rowCount;
        }

        if (rowCount == 1) {
            params.height = cardHeight + (int)px + 2;
        }

        // Keeps the largest height seen in SharedPreferencesFile; a smaller height never lowers
        // it.
        if (params.height > SharedPreferencesFile.getCurrentRecycleSize()) {
            SharedPreferencesFile.setCurrentRecycleSize(params.height);
        }
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view;

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main, parent, false);
            // The column count is the rounded screen diagonal of the adapter's Activity context.
            // It must be assigned before initRecycle creates the GridLayoutManager.
            columnCount = AppUtils.getScreenInch((Activity)context);
            resources = parent.getResources();

            initRecycle(layoutView);
            // Text size steps with the parent width using integer division: 800 px gives 20, 1080
            // px gives 21 and 400 px gives 13.
            panelWidth = parent.getWidth();
            if (panelWidth < 1000) {
                if (panelWidth > 500) {
                    headerText.setTextSize(panelWidth/40);
                } else {
                    headerText.setTextSize(panelWidth/30);
                }
            } else {
                headerText.setTextSize(panelWidth/50);
            }

            // Sizes the nested grid right after it is built.
            changeRecyclerSize();

            view = new HeaderHolder(layoutView);


        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onBindCleanerView(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onBindFatView(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindBasicItemView(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Builds a grid with columnCount columns, so columnCount must already be set. The adapter shares
     * RecyclerAppallActivity.appInfos.
     */
    private void initRecycle(View v) {
        // The layout params object is stored statically and mutated later by changeRecyclerSize.
        mainRecyclerView = v.findViewById(R.id.recyclerView);
        params = mainRecyclerView.getLayoutParams();
        tipsText = v.findViewById(R.id.tips_text);
        headerText = v.findViewById(R.id.header_text);
        headerText.setShadowLayer(1, 0, 2, v.getResources().getColor(R.color.header_text_shadow_color));
        iconHeader = v.findViewById(R.id.icon_header);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(v.getContext(), columnCount);
        mainRecyclerView.setLayoutManager(layoutManager);

        // Shares the activity's list and uses the inflated view's context.
        appListAdapter = new AppListAdapter(RecyclerAppallActivity.appInfos, v.getContext());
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
     * Holder that wraps the inflated layout created for the only item.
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
