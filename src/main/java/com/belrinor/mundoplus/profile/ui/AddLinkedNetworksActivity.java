/*
 * Shows linked and available sign-in providers in two lists, both filled once in onCreate from
 * AccountActivity.providers, and sends a link or unlink request when a row is tapped.
 * LinkNetworkCallback gets this activity, the row's position and name, and whether the action
 * links. The activity is an EventBus subscriber only between onStart and onStop, so ErrorEvents
 * posted while it is stopped do not reach onAnErrorHandler.
 */
package com.belrinor.mundoplus.profile.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import app.billing.BaseActivity;
import app.error.ErrorEvent;
import app.net.ApiClient;
import app.network.callbacks.LinkNetworkCallback;
import app.provider.ProviderInfo;
import kotlin.Unit;
import linkedaccounts.ProviderAdapter;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * The linked providers and the ones that can be added. A tap sends PUT /api/user/social/link or
 * /api/user/social/unlink with the provider, and LinkNetworkCallback moves the row to the other
 * list; errors arrive as ErrorEvents, shown here.
 */
public final class AddLinkedNetworksActivity extends BaseActivity implements ProviderAdapter.OnProviderActionListener {
    /**
     * Rows that can still be linked; the own account is never among them because providers skips
     * it when linked is false.
     */
    public final ArrayList<ProviderInfo> availableNetworks = new ArrayList<>();
    public final ArrayList<ProviderInfo> linkedNetworks = new ArrayList<>();
    public RecyclerView.Adapter availableNetworksAdapter;
    public RecyclerView.Adapter linkedNetworksAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_linked_networks);
        linkedNetworks.addAll(AccountActivity.providers(this, true));
        availableNetworks.addAll(AccountActivity.providers(this, false));
        linkedNetworksAdapter = new ProviderAdapter(linkedNetworks, this);
        availableNetworksAdapter = new ProviderAdapter(availableNetworks, this);
        ((RecyclerView) findViewById(R.id.mRecyclerViewLinked)).setAdapter(linkedNetworksAdapter);
        ((RecyclerView) findViewById(R.id.mRecyclerViewAvailable)).setAdapter(availableNetworksAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A linked (verified) provider is unlinked, any other one linked. */
    @Override
    public Unit onProviderAction(String str, boolean z, int i) {
        // z is true for a linked row: the path then ends in unlink and the callback gets !z, which
        // is false; otherwise the path ends in link and the callback gets true.
        HashMap<String, String> params = new HashMap<>();
        // The provider is sent by server key, converted from the row's display name.
        params.put("provider", AccountActivity.providerKey(this, str));
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://api.service.example/api/user/social/" + (z ? "unlink" : "link"), params, "AddLinkedNetworksActivity");
        request.responseType = 2;
        request.callback = new LinkNetworkCallback(!z, this, i, str);
        RequestQueue.getInstance().add(request);
        return Unit.INSTANCE;
    }

    @Subscribe
    public final void onAnErrorHandler(ErrorEvent error) {
        showSnackbar(findViewById(R.id.mLinearLayoutContainer), error.message);
    }
}
