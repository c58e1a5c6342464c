/*
 * Shows one row per payment option with its title and an image loaded through Glide, and hands
 * each tap to a GatewayClickListener built for that row. onBindViewHolder reads the option at the
 * position, sets the title and builds a Glide request. The request chooses its decode format by
 * API level, applies a centre crop with rounded corners, caches source data on disk, loads at full
 * size and cross-fades over 300 ms. Glide.with(imageView) ties the request to that view, so a
 * rebind replaces the earlier load.
 */
package payment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gateway2.PaymentOption;

import app.ui.binding.NoOpLoadFinished;

import app.ui.binding.RequestCallbackListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

import shared.GatewayClickListener;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {
    /**
     * The caller's list, not copied. Its size is the item count.
     */
    public final ArrayList<PaymentOption> gateways;
    /**
     * May be null. Each bind hands the current value to that row's click listener.
     */
    public OnGatewayActionListener listener;

    public interface OnGatewayActionListener {
        kotlin.Unit onGatewayOptionChanged(String str, String str2);

        kotlin.Unit onGatewayOptionSelected(String str, String str2);

        kotlin.Unit onProductPurchase(String str);
    }

    public static final class GatewayViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public GatewayViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    public GatewayAdapter(ArrayList<PaymentOption> arrayList, OnGatewayActionListener onGatewayActionListener) {
        Intrinsics.checkNotNullParameter(arrayList, "gateways");
        this.gateways = arrayList;
        this.listener = onGatewayActionListener;
    }

    @Override
    public final int getItemCount() {
        return this.gateways.size();
    }

    @Override
    public final void onBindViewHolder(GatewayViewHolder gatewayViewHolder, int i) {
        GatewayViewHolder gatewayViewHolder2 = gatewayViewHolder;
        Intrinsics.checkNotNullParameter(gatewayViewHolder2, "holder");
        PaymentOption paymentOption = this.gateways.get(i);
        Intrinsics.checkNotNullExpressionValue(paymentOption, "gateways[position]");
        PaymentOption paymentOption2 = paymentOption;
        OnGatewayActionListener onGatewayActionListener = this.listener;
        Intrinsics.checkNotNullParameter(paymentOption2, "gateway");
        View view = gatewayViewHolder2.itemView;
        ((TextView) view.findViewById(R.id.mTextViewName)).setText(paymentOption2.title);
        ImageView imageView = (ImageView) view.findViewById(R.id.mImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "mImageView");
        String str = paymentOption2.image;
        // NoOpLoadFinished is passed as the load-finished callback, wrapped in
        // RequestCallbackListener and set as the request listener.
        NoOpLoadFinished noOpLoadFinished = NoOpLoadFinished.INSTANCE;
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(noOpLoadFinished, "onLoadingFinished");
        RequestCallbackListener requestCallbackListener = new RequestCallbackListener(noOpLoadFinished);
        DrawableCrossFadeFactory transitionFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // API 26 and later prefer ARGB_8888. Older releases prefer RGB_565, which uses two bytes
        // per pixel instead of four.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(imageView).load(str).format(Build.VERSION.SDK_INT >= 26 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        // The centre crop runs before the corners are rounded with a radius of 5 pixels, so the
        // corners are cut on the cropped image.
        requestBuilder.transform(new CenterCrop(), new RoundedCorners(5));
        // DATA caches the downloaded source bytes rather than the transformed result.
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the image is decoded at
        // its source size.
        RequestBuilder requestBuilder2 = ((RequestBuilder) ((RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)).skipMemoryCache(false)).apply((RequestOptions) new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)).listener(requestCallbackListener);
        TransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.transition(transitionFactory);
        requestBuilder2.transition(transitionOptions).into(imageView);
        // The click listener gets the option, the row view and the listener as they are at bind
        // time.
        view.setOnClickListener(new GatewayClickListener(paymentOption2, view, onGatewayActionListener));
    }

    @Override
    public final GatewayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        // attachToRoot is false; RecyclerView attaches the row itself.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_payment_gateway_group, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(context).inflate(la…tRes, this, attachToRoot)");
        return new GatewayViewHolder(viewInflate);
    }
}
