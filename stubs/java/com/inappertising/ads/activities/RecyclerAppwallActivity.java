/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.inappertising.ads.R;
import com.inappertising.ads.appwall.utils.RecyclerViewFooterAdapterImpl;
import com.inappertising.ads.appwall.utils.c;
import com.inappertising.ads.appwall.utils.d;

import java.util.ArrayList;
import java.util.List;

/**
 * The app wall screen. It serves no offers, so the list that fetchAdapter gets starts empty.
 */
public abstract class RecyclerAppwallActivity extends AppCompatActivity implements d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appwall);
        RecyclerView recyclerView = findViewById(R.id.appwall_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isNoInet = network == null || !network.isConnected();
        recyclerView.setAdapter(fetchAdapter(recyclerView, new ArrayList<c>(), false, false, null, isNoInet));
    }

    protected abstract RecyclerViewFooterAdapterImpl fetchAdapter(RecyclerView recyclerView, List<c> appwallItemList,
                                                                  boolean isInfinite, boolean isNeedBigOffer,
                                                                  String incentButtonTitle, boolean isNoInet);
}
