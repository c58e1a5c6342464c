/*
 * Creates the adapter over promoItems before the list request is queued, so entries the listener
 * later adds go into the same list the adapter already shows. Taps in the adapter come back
 * through onPromoClick, which opens the tapped promo's link anchored on the recycler view.
 */
package com.belrinor.mundoplus.promo.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.billing.BaseActivity;
import app.net.ApiClient;
import app.promo.PromoAdapter;
import app.promo2.PromoItem;
import app.ui.events.ClickAction;
import promo.PromoListListener;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * The promotions (More tab): GET /api/promo/list, whose entries PromoListListener adds to
 * promoItems. A tapped promo opens its deep link; the close button finishes (ClickAction kind 15).
 */
public final class PromoListActivity extends BaseActivity implements PromoAdapter.PromoClickListener {
    /**
     * Final and shared with the adapter: change it in place, because a replaced list would not be
     * the one the adapter reads.
     */
    public final ArrayList<PromoItem> promoItems = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_list);
        findViewById(R.id.mImageButtonClose).setOnClickListener(new ClickAction(this));
        recyclerView = findViewById(R.id.mRecyclerView);
        adapter = new PromoAdapter(promoItems, this);
        recyclerView.setAdapter(adapter);
        ApiRequest request = ApiClient.getInstance().newGetRequest("https://api.service.example/api/promo/list", "PromoListActivity");
        request.responseType = 2;
        request.callback = new PromoListListener(this);
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void onPromoClick(String data, int pos) {
        // pos is not read; only the link string is used, with the recycler view as the view to
        // anchor on.
        openDeepLink(recyclerView, data);
    }
}
