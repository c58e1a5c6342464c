/*
 * Exposes the subscription layout's views under the names its readers use, without doing any
 * lookup of its own. inflate has PurchaseLockedBinding inflate and bind the layout. The private
 * constructor then copies each view reference from that binding into a field of this one. The
 * PurchaseLockedBinding itself is not kept, so only the views copied here can be reached through
 * this object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The subscription layout as SubscriptionFragment and PlansResponseHandler name its views. It is
 * bound by PurchaseLockedBinding.inflate, the binding of the same layout; only two names differ:
 * the plan price goes to monthPriceText (PurchaseLockedBinding.annualPriceText) and the
 * unlimited plan's text to unlimitedPlanText (PurchaseLockedBinding.monthPriceText).
 */
public final class SubscriptionBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button subscribeButton;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout listFrame;
    @NonNull
    public final LinearLayout popUpLayout;
    @NonNull
    public final LinearLayout andLayout;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final RecyclerView plansList;
    @NonNull
    public final TextView andText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView globalMagazineText;
    @NonNull
    public final TextView unlimitedPlanText;
    @NonNull
    public final TextView monthPriceText;
    @NonNull
    public final TextView privacyText;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final FrameLayout loadingFrame;

    /**
     * The constructor is private, so inflate is the only way to obtain an instance. Every instance
     * therefore wraps a freshly inflated PurchaseLockedBinding.
     */
    private SubscriptionBinding(@NonNull PurchaseLockedBinding binding) {
        this.rootLayout = binding.rootLayout;
        this.subscribeButton = binding.subscribeButton;
        this.rootFrame = binding.rootFrame;
        this.listFrame = binding.listFrame;
        this.popUpLayout = binding.popUpLayout;
        this.andLayout = binding.andLayout;
        this.listLayout = binding.listLayout;
        this.plansList = binding.plansList;
        this.andText = binding.andText;
        this.extraText = binding.extraText;
        this.globalMagazineText = binding.globalMagazineText;
        // These two assignments are crossed on purpose. Writing a price to monthPriceText here
        // changes the view PurchaseLockedBinding calls annualPriceText, so any rename on either
        // side must keep these two lines crossed.
        this.unlimitedPlanText = binding.monthPriceText;
        this.monthPriceText = binding.annualPriceText;
        this.privacyText = binding.privacyText;
        this.termsText = binding.termsText;
        this.footerText = binding.footerText;
        this.loadingFrame = binding.loadingFrame;
    }

    @NonNull
    public static SubscriptionBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent,
            boolean attachToParent) {
        // The parent and the attach flag are passed through unchanged. Whether the tree ends up
        // attached is decided by PurchaseLockedBinding.inflate using the caller's values.
        return new SubscriptionBinding(PurchaseLockedBinding.inflate(inflater, parent, attachToParent));
    }
}
