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

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import r3.k_2;

import kotlin.jvm.internal.Intrinsics;

import shared.GatewayClickListener;

import y3.u_2;

/**
 * Binds payment options to rows showing a title and image. Taps go through GatewayClickListener
 * with the listener current at bind time.
 */
public final class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {
    public final ArrayList<PaymentOption> gateways;
    public OnGatewayActionListener listener;

    public interface OnGatewayActionListener {
        yh.k_2 onGatewayOptionChanged(String str, String str2);

        yh.k_2 onGatewayOptionSelected(String str, String str2);

        yh.k_2 onProductPurchase(String str);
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
        // The listener is read on each bind, so a replaced listener reaches rows only as they are
        // rebound.
        OnGatewayActionListener onGatewayActionListener = this.listener;
        Intrinsics.checkNotNullParameter(paymentOption2, "gateway");
        View view = gatewayViewHolder2.itemView;
        ((TextView) view.findViewById(R.id.mTextViewName)).setText(paymentOption2.title);
        ImageView imageView = (ImageView) view.findViewById(R.id.mImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "mImageView");
        String str = paymentOption2.image;
        NoOpLoadFinished noOpLoadFinished = NoOpLoadFinished.instance;
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(noOpLoadFinished, "onLoadingFinished");
        RequestCallbackListener requestCallbackListener = new RequestCallbackListener(noOpLoadFinished);
        j4.a_2 transitionFactory = new j4.a_2(300, true);
        // From API 26 images decode as ARGB_8888. Older devices use RGB_565, which has no alpha
        // and takes 2 bytes per pixel instead of 4.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(imageView).load(str).format(Build.VERSION.SDK_INT >= 26 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        requestBuilder.t(new y3.h_2(), new u_2(5));
        RequestBuilder requestBuilder2 = ((RequestBuilder) ((RequestBuilder) requestBuilder.d(k_2.c)).h(false)).a((h4.f_2) new h4.f_2().j(Integer.MIN_VALUE, Integer.MIN_VALUE)).C(requestCallbackListener);
        TransitionOptions transitionOptions = new a4.c_2();
        transitionOptions.n = transitionFactory;
        // Glide.with(imageView) ties the request to the view's lifecycle. into(imageView) replaces
        // any request still pending on a recycled view, so a late load cannot land on the wrong
        // row.
        requestBuilder2.transition(transitionOptions).into(imageView);
        // This replaces the click handler left from the row's previous binding.
        view.setOnClickListener(new GatewayClickListener(paymentOption2, view, onGatewayActionListener));
    }

    @Override
    public final GatewayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_payment_gateway_group, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(context).inflate(la…tRes, this, attachToRoot)");
        return new GatewayViewHolder(viewInflate);
    }
}
