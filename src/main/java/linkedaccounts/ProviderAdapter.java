/*
 * Shows one row per linked-account provider with a logo, name, optional email and an add or unlink
 * action. onBindViewHolder picks the logo by testing the provider name against string resources in
 * a fixed order. It hides an empty email, sets the action text and colour from the verified flag,
 * and hides the action for a name that matches provider_belrinor. Only the action text gets a
 * click handler, built from the listener, provider and position at bind time.
 */
package linkedaccounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.ProviderInfo;

import app.bookmarks2.BookmarkClickListener;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import shared.StringMatcher;

import kotlin.Unit;

public final class ProviderAdapter extends RecyclerView.Adapter<ProviderAdapter.ProviderViewHolder> {
    /**
     * The caller's list, read directly. Positions index into it.
     */
    public final ArrayList<ProviderInfo> providers;
    /**
     * May be null and is read on each bind. Each row's click handler keeps the value it had at
     * that moment.
     */
    public OnProviderActionListener listener;

    public interface OnProviderActionListener {
        Unit onProviderAction(String str, boolean z, int i);
    }

    public static final class ProviderViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public static final int VIEW_TYPE = 0;

        public ProviderViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    public ProviderAdapter(ArrayList<ProviderInfo> arrayList, OnProviderActionListener onProviderActionListener) {
        Intrinsics.checkNotNullParameter(arrayList, "providers");
        this.providers = arrayList;
        this.listener = onProviderActionListener;
    }

    @Override
    public final int getItemCount() {
        return this.providers.size();
    }

    @Override
    public final void onBindViewHolder(ProviderViewHolder providerViewHolder, int i) {
        ProviderViewHolder providerViewHolder2 = providerViewHolder;
        Intrinsics.checkNotNullParameter(providerViewHolder2, "holder");
        // A position outside the list throws from ArrayList.get.
        ProviderInfo providerInfo = this.providers.get(i);
        Intrinsics.checkNotNullExpressionValue(providerInfo, "providers[position]");
        ProviderInfo providerInfo2 = providerInfo;
        OnProviderActionListener onProviderActionListener = this.listener;
        Intrinsics.checkNotNullParameter(providerInfo2, "provider");
        View view = providerViewHolder2.itemView;
        ImageView imageView = (ImageView) view.findViewById(R.id.mImageViewProviderIcon);
        // The Belrinor logo is the default. It stays for the Belrinor provider and for any name that
        // matches none of the known providers.
        int i2 = R.drawable.ic_black_belrinor_logo;
        // Matching runs in order and stops at the first hit, so a name that matches
        // provider_belrinor keeps the default logo even if it matches another resource. For
        // example, a name matching only provider_facebook gets ic_black_fb_logo.
        if (!StringMatcher.matches(view, R.string.provider_belrinor, providerInfo2.providerName)) {
            if (StringMatcher.matches(view, R.string.provider_google, providerInfo2.providerName)) {
                i2 = R.drawable.ic_black_google_logo;
            } else if (StringMatcher.matches(view, R.string.provider_facebook, providerInfo2.providerName)) {
                i2 = R.drawable.ic_black_fb_logo;
            } else if (StringMatcher.matches(view, R.string.provider_apple, providerInfo2.providerName)) {
                i2 = R.drawable.ic_black_apple_logo;
            } else if (StringMatcher.matches(view, R.string.provider_twitter, providerInfo2.providerName)) {
                i2 = R.drawable.ic_black_twiter_logo;
            }
        }
        // The icon goes in as a background. Below, the email line is GONE (8) when Intrinsics.areEqual matches
        // it against "" and VISIBLE (0) otherwise.
        imageView.setBackgroundResource(i2);
        ((TextView) view.findViewById(R.id.mTextViewProviderName)).setText(providerInfo2.providerName);
        ((TextView) view.findViewById(R.id.mTextViewEmail)).setText(providerInfo2.providerEmail);
        ((TextView) view.findViewById(R.id.mTextViewEmail)).setVisibility(Intrinsics.areEqual(providerInfo2.providerEmail, "") ? 8 : 0);
        // Verified providers show the unlink text in color_16, and others show the add text in
        // colorPrimary. Both branches set both text and colour, so a recycled row never keeps the
        // previous row's look.
        if (providerInfo2.verified) {
            ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setText(view.getContext().getString(R.string.unlink));
            ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_16));
        } else {
            ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setText(view.getContext().getString(R.string.add));
            ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
        }
        // The Belrinor account offers no add or unlink action, so its action text is GONE (8).
        if (StringMatcher.matches(view, R.string.provider_belrinor, providerInfo2.providerName)) {
            ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setVisibility(View.VISIBLE);
        }
        // The handler is set on the action text only; the row view itself gets no click handler
        // here. It holds the listener, provider and position as they were when the row was bound.
        BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(onProviderActionListener, providerInfo2, i);
        ((TextView) view.findViewById(R.id.mTextViewAddAndUnlink)).setOnClickListener(bookmarkClickListener);
    }

    @Override
    public final ProviderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_provider, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(context).inflate(la…tRes, this, attachToRoot)");
        return new ProviderViewHolder(viewInflate);
    }
}
