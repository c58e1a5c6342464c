/*
 * Sends the user's picked categories and then either ends here or opens the magazines step. The
 * intent's flag, read once in onCreate, decides between the two. onClick builds the request from
 * the fragment's items and hands the fragment to CategoryRequestCallback. The outcome comes back
 * over EventBus, so each handler runs only between onStart and onStop: a saveCategories
 * NavigationEvent closes the screen, and error and unauthorized events are shown or redirected.
 */
package com.belrinor.mundoplus.category.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;
import com.belrinor.mundoplus.follow.ui.MagazinesToFollowActivity;

import java.util.HashMap;

import app.billing.BaseActivity;
import app.category.CategoryFragment;
import app.category.CategoryRequestCallback;
import app.error.ErrorEvent;
import app.error.UnauthorizedEvent;
import app.model.Category;
import app.net.ApiClient;
import app.ui.events.ClickAction;
import navigation.NavAction;
import navigation.NavigationEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * Follow onboarding, step one: CategoryFragment lists the categories; done sends the picked ones
 * (PUT /api/v1/setup/following/categories, category_ids[n]) and, with extra next_step_key true,
 * goes on to MagazinesToFollowActivity. Close (ClickAction kind 3) leaves.
 */
public final class CategoryActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = CategoryActivity.class.getSimpleName();

    public CategoryFragment fragment;
    public boolean nextStep;
    public boolean shouldFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_setup);
        // A missing extra counts as false, so the screen saves the picks and closes without a next
        // step.
        nextStep = getIntent().getBooleanExtra(getString(R.string.next_step_key), false);
        shouldFinish = !nextStep;
        // After a recreation the fragment manager already holds the fragment under its tag, so it
        // is reused and no second copy is added.
        fragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag(CategoryFragment.TAG);
        if (fragment == null) {
            fragment = new CategoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment, CategoryFragment.TAG).commit();
        }
        findViewById(R.id.mButtonClose).setOnClickListener(new ClickAction(this));
        findViewById(R.id.mButtonConfirm).setOnClickListener(this);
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
        // onStart always leaves this registered, so the unregister here needs no check.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Done: sends the ids of the selected categories; CategoryRequestCallback answers. */
    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        // i counts only selected categories, so the indices stay dense. Example: if the items at
        // list positions 0 and 3 are selected, they are sent as category_ids[0] and
        // category_ids[1]. With nothing selected, the PUT goes out with no params.
        int i = 0;
        for (Category category : fragment.items) {
            if (category.selected) {
                params.put("category_ids[" + i + "]", String.valueOf(category.id));
                i++;
            }
        }
        // The fragment owns the loading dialog, and the callback receives the same fragment.
        fragment.showLoadingDialog();
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams("https://app.example/api/v1/setup/following/categories", params, TAG);
        request.responseType = 2;
        request.callback = new CategoryRequestCallback(fragment);
        RequestQueue.getInstance().add(request);
    }

    /** Saved (CategoryRequestCallback): the magazines step follows when asked for, then this closes. */
    @Subscribe
    public void onMessageEvent(NavigationEvent event) {
        if (event.event == NavAction.saveCategories) {
            if (nextStep) {
                // The next screen is started before finish, so it opens as this one closes.
                startActivity(new Intent(this, MagazinesToFollowActivity.class));
            }
            // The caller gets RESULT_OK in both branches.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe
    public void onAnErrorHandler(ErrorEvent event) {
        showSnackbar(findViewById(R.id.mCoordinatorLayout), event.message);
    }

    @Subscribe
    public void onUnauthorized(UnauthorizedEvent event) {
        // Sign-in is opened with startActivity, not for a result, and this screen stays open
        // beneath it.
        startActivity(new Intent(this, SignInActivity.class));
    }
}
