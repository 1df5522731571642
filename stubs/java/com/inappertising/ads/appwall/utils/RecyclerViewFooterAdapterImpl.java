/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.appwall.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.inappertising.ads.ad.AdParameters;

import java.util.List;

/**
 * The app wall's adapter: one row per item of its list, each view type handed to its hook.
 */
public class RecyclerViewFooterAdapterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_BASIC_ITEM = 0;
    protected static final int TYPE_CLEANER = 1;
    protected static final int TYPE_FAT = 3;
    protected int sync_for_load;
    private final List<c> items;

    public RecyclerViewFooterAdapterImpl(RecyclerView recyclerView, List<c> dataSet, d appwallListener,
                                         AdParameters adParameters, boolean isInfinite, boolean isNeedBigOffer,
                                         String incentTitle, boolean isIncent) {
        this.items = dataSet;
    }

    public void addItem(c item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBasicItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BASIC_ITEM:
                onBindBasicItemView(holder, position);
                break;
            case TYPE_CLEANER:
                onBindCleanerView(holder, position);
                break;
            case TYPE_FAT:
                onBindFatView(holder, position);
                break;
        }
    }

    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
    }

    public void onBindCleanerView(RecyclerView.ViewHolder holder, int position) {
    }

    public void onBindFatView(RecyclerView.ViewHolder holder, int position) {
    }
}
