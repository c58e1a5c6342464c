/*
 * Shows the lotteries in a grid and opens the deep link of a tapped one. onCreate binds
 * LotteryAdapter to the lotteries list and queues a GET whose LotteryListLoader callback, given
 * this activity, fills that list.
 */
package com.belrinor.mundoplus.lottery.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.billing.BaseActivity;
import app.lottery.LotteryListLoader;
import app.lottery.model.PromoBanner;
import app.net.ApiClient;
import kotlin.Unit;
import lottery.LotteryAdapter;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * The lotteries: GET /api/promo/lotteries, which LotteryListLoader puts in lotteries (with the
 * user's code where he takes part). A tapped lottery opens its deep link. Two columns on tablets,
 * as LotteryAdapter's margins expect.
 */
public final class LotteryListActivity extends BaseActivity implements LotteryAdapter.OnLotteryClickListener {
    /**
     * This is the same list object the adapter draws from; the loader adds to it through this
     * activity.
     */
    public final ArrayList<PromoBanner> lotteries = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_list);
        recyclerView = findViewById(R.id.mRecyclerView);
        // One column on phones, two when the isTablet boolean resource is true.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getBoolean(R.bool.isTablet) ? 2 : 1));
        adapter = new LotteryAdapter(lotteries, this);
        recyclerView.setAdapter(adapter);
        ApiRequest request = ApiClient.getInstance().newGetRequest("https://api.service.example/api/promo/lotteries", "LotteryListActivity");
        request.responseType = 2;
        request.callback = new LotteryListLoader(this);
        RequestQueue.getInstance().add(request);
    }

    @Override
    public Unit onClick(String deepLink) {
        openDeepLink(recyclerView, deepLink);
        // The listener interface returns kotlin.Unit, so this Java override must return its single
        // instance.
        return Unit.INSTANCE;
    }
}
