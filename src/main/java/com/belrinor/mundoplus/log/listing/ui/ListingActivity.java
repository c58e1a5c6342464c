package com.belrinor.mundoplus.log.listing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.LocalePreferences;
import app.billing.BaseActivity;
import app.error.ErrorEvent;
import app.listing.callback.CategoryListingCallback;
import app.listing.callback.FavoriteResponseCallback;
import app.listing.callback.LikeResponseCallback;
import app.model.Category;
import app.net.ApiClient;
import app.ui.binding.ImageLoadingKt;
import databinding.ListingBinding;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import queue.RequestQueue;
import request.ApiRequest;
import views.CategoryAdapter;

/**
 * Category listing opened by a "listing" deep link (extras key and title_key): the categories of
 * POST /api/mnsp/v1/listing/{key} in a spinner and a list, the chosen one's cover and its like
 * (follow) button. A key "category-<id>" preselects that category (CategoryListingCallback).
 */
public final class ListingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, CategoryAdapter.OnCategoryClickListener {
    public static final String TAG = ListingActivity.class.getSimpleName();

    public final ArrayList<Category> categories = new ArrayList<>();
    public String deepLink = "";
    public int selectedPosition;
    public RecyclerView.Adapter adapter;
    public ListingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String key = getIntent().getStringExtra(getString(R.string.key));
        deepLink = key == null ? "" : key;
        setTitle(getIntent().getStringExtra(getString(R.string.title_key)));
        adapter = new CategoryAdapter(categories, this);
        binding.categoryList.setAdapter(adapter);
        binding.likeButton.setOnClickListener(this);
        ApiRequest request = ApiClient.getInstance().getListing(deepLink, new HashMap<String, String>(), TAG);
        request.responseType = 2;
        request.callback = new CategoryListingCallback(this);
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A spinner choice shows that category's cover and like state. The category left keeps the
     * state its button showed, since the like callbacks flip only the button.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != selectedPosition) categories.get(selectedPosition).liked = binding.likeButton.isSelected();
        selectedPosition = position;
        Category category = categories.get(position);
        ImageLoadingKt.loadCategoryImage(binding.categoryCover, category.image, R.drawable.ic_placeholder_category_cover, null, 4);
        binding.likeButton.setSelected(category.liked);
        binding.likeLabel.setText(category.liked ? getString(R.string.liked) : getString(R.string.like));
        binding.categoryList.scrollToPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** A tapped row is chosen in the spinner, which then calls onItemSelected. */
    @Override
    public void onCategoryClick(int position) {
        binding.categorySpinner.setSelection(position);
    }

    /**
     * The like button follows the chosen category (PUT /api/mnsp/v1/following/categories) or,
     * when it shows liked, unfollows it (GET, ApiClient.followCategory); the callbacks flip it.
     */
    @Override
    public void onClick(View v) {
        if (categories.isEmpty()) {
            return;
        }
        int categoryId = categories.get(selectedPosition).id;
        showLoading();
        ApiRequest request;
        if (binding.likeButton.isSelected()) {
            request = ApiClient.getInstance().followCategory(categoryId, TAG);
            request.callback = new FavoriteResponseCallback(this);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("category_id", String.valueOf(categoryId));
            params.put("language", LocalePreferences.getInstance().getLanguage());
            request = ApiClient.getInstance().newPutRequestWithParams("https://api.service.example/api/mnsp/v1/following/categories", params, TAG);
            request.callback = new LikeResponseCallback(this);
        }
        request.responseType = 2;
        RequestQueue.getInstance().add(request);
    }

    @Subscribe
    public void onAnErrorHandler(ErrorEvent event) {
        showSnackbar(binding.mCoordinatorLayout, event.message);
    }
}
