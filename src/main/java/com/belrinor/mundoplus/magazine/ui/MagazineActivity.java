package com.belrinor.mundoplus.magazine.ui;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrinor.mundoplus.R;

import java.util.HashMap;

import app.billing.BaseActivity;
import app.error.ErrorEvent;
import app.holder2.DecompressedEvent;
import app.magazine3.ItemChangedRunnable;
import app.magazine3.MagazineFollowCallback;
import app.magazine3.MagazineLoadCallback;
import app.magazine3.MagazineUnfollowCallback;
import app.magazine4.MagazineInfo;
import app.magazine5.MagazineAdapter;
import app.net.ApiClient;
import databinding.MagazineBinding;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * Magazine page: logo, title, description, follow button and the magazine's issues. The
 * app.magazine3 callbacks fill it from POST /api/mnsp/v1/mag/magazines/{id} and switch the
 * follow state (PUT follows, GET unfollows /api/mnsp/v1/following/magazines).
 */
public final class MagazineActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MagazineActivity.class.getSimpleName();
    public static final String FOLLOW_URL = "https://magazines.example/api/mnsp/v1/following/magazines";

    public MagazineBinding binding;
    /** Set by MagazineLoadCallback; null until the magazine has loaded. */
    public MagazineInfo mMagazine;
    public MagazineAdapter adapter;
    public int magazineId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MagazineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // IssueActivity puts a boxed Integer, null before its issue has loaded: that reads as 0.
        magazineId = getIntent().getIntExtra(getString(R.string.id_key), 0);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.magazine_column)));
        binding.followButton.setOnClickListener(this);
        showLoading();
        ApiRequest request = ApiClient.getInstance().newPostRequest("https://magazines.example/api/mnsp/v1/mag/magazines/" + magazineId, TAG);
        request.responseType = 2;
        request.callback = new MagazineLoadCallback(this);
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

    /** The follow button: a followed magazine is unfollowed, any other followed. */
    @Override
    public void onClick(View v) {
        if (mMagazine == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(getString(R.string.magazine_id_key), String.valueOf(magazineId));
        showLoading();
        ApiRequest request;
        if (mMagazine.featured) {
            request = ApiClient.getInstance().newGetRequestWithParams(FOLLOW_URL, params, TAG);
            request.callback = new MagazineUnfollowCallback(this);
        } else {
            request = ApiClient.getInstance().newPutRequestWithParams(FOLLOW_URL, params, TAG);
            request.callback = new MagazineFollowCallback(this);
        }
        request.responseType = 2;
        RequestQueue.getInstance().add(request);
    }

    public void showMessage(String message, String buttonText, boolean cancelable) {
        showAlertDialog(message, buttonText, cancelable);
    }

    /** An issue tapped in the list (MagazineItemActionListener passes the issue's id). */
    public void handleItemClick(CoordinatorLayout layout, int issueId, View cover) {
        openIssue(layout, issueId, cover);
    }

    /** A downloaded issue was unpacked: its row redraws with the downloaded badge. */
    @Subscribe
    public void onDecompressCompleted(DecompressedEvent completed) {
        if (mMagazine == null) {
            return;
        }
        for (int i = 0; i < mMagazine.issues.size(); i++) {
            if (mMagazine.issues.get(i).id == completed.value) {
                runOnUiThread(new ItemChangedRunnable(this, i));
            }
        }
    }

    @Subscribe
    public void onAnErrorHandler(ErrorEvent event) {
        showSnackbar(binding.mCoordinatorLayout, event.message);
    }
}
