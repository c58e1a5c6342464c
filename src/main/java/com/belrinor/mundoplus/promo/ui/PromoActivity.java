/*
 * Reads the promo id from the launching intent, then issues two kinds of request through the
 * shared queue: one in onCreate that loads the promo, and one per redeem tap that sends the typed
 * code. Both build their path from promoId, and each hands this activity to its listener, which
 * updates the screen.
 */
package com.belrinor.mundoplus.promo.ui;

import android.os.Bundle;
import android.view.View;

import com.belrinor.mundoplus.R;

import java.util.HashMap;

import app.billing.BaseActivity;
import app.databinding.PromoBinding;
import app.net.ApiClient;
import promo.PromoDetailListener;
import promo.PromoSuccessListener;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * One promotion, opened by its deep link with the promo id under id_key: GET /api/promo/{id} fills
 * the image and description (PromoSuccessListener); the redeem button sends the entered code,
 * PUT /api/promo/{id}/code, and PromoDetailListener shows the result.
 */
public final class PromoActivity extends BaseActivity implements View.OnClickListener {
    public PromoBinding binding;
    /**
     * Defaults to 0 when the intent lacks the extra, so both requests then name promo 0.
     */
    public int promoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PromoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        promoId = getIntent().getIntExtra(getString(R.string.id_key), 0);
        binding.redeemButton.setOnClickListener(this);
        // No saved-state check guards this, so the load runs again each time the activity is
        // recreated.
        ApiRequest request = ApiClient.getInstance().newGetRequest("https://api.service.example/api/promo/" + promoId, "PromoActivity");
        request.responseType = 2;
        request.callback = new PromoSuccessListener(this);
        RequestQueue.getInstance().add(request);
    }

    @Override
    public void onClick(View view) {
        // Each tap queues a new request; the button stays enabled here, so repeated taps send
        // repeated redeems.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The key comes from resources; the code is sent unchecked, possibly empty.
        params.put(getString(R.string.code_key), binding.codeInput.getText().toString());
        ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                "https://api.service.example/api/promo/" + promoId + "/code", params, "PromoActivity");
        request.responseType = 2;
        request.callback = new PromoDetailListener(this);
        RequestQueue.getInstance().add(request);
    }
}
