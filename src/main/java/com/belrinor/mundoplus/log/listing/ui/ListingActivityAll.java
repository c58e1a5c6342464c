/*
 * Lists the categories returned for the key passed in the launching intent and opens the deep link
 * of a tapped one. onCreate binds CategoryAdapter to the categories list, then queues a listing
 * request. That request's AllCategoryListingCallback receives this activity, and through it the
 * response reaches that same list.
 */
package com.belrinor.mundoplus.log.listing.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.billing.BaseActivity;
import app.listing.callback.AllCategoryListingCallback;
import app.model.Category;
import app.net.ApiClient;
import databinding.ListingAllBinding;
import queue.RequestQueue;
import request.ApiRequest;
import views.CategoryAdapter;

/**
 * Listing opened by a "listing" deep link whose key is not "category" (extras key and title_key):
 * the categories of POST /api/mnsp/v1/listing/{key}; a tapped one opens its deep link.
 */
public final class ListingActivityAll extends BaseActivity implements CategoryAdapter.OnCategoryClickListener {
    public static final String TAG = ListingActivityAll.class.getSimpleName();

    /**
     * The adapter holds this same list object, and onCategoryClick indexes it by adapter position,
     * so entries must stay in display order.
     */
    public final ArrayList<Category> categories = new ArrayList<>();
    public String deepLink = "";
    public int selectedPosition;
    public RecyclerView.Adapter adapter;
    public ListingAllBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListingAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String key = getIntent().getStringExtra(getString(R.string.key));
        // A missing extra becomes an empty key, so the request is never built from null.
        deepLink = key == null ? "" : key;
        setTitle(getIntent().getStringExtra(getString(R.string.title_key)));
        adapter = new CategoryAdapter(categories, this);
        binding.listView.setAdapter(adapter);
        ApiRequest request = ApiClient.getInstance().getListing(deepLink, new HashMap<String, String>(), TAG);
        request.responseType = 2;
        request.callback = new AllCategoryListingCallback(this);
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void onCategoryClick(int position) {
        // The position comes from CategoryAdapter and must lie inside categories, or get throws.
        openDeepLink(binding.listView, categories.get(position).deepLink);
    }
}
