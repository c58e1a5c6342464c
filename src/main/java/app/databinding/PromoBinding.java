/*
 * Binds the promo screen's views through inflate or bind. inflate turns R.layout.promo into a
 * detached tree and passes it to bind. bind casts the root to LinearLayout and fetches the nine
 * children with RequiredViews.find in parameter order, so a layout missing any of them fails at
 * bind time rather than later. The resulting fields are final, and getRoot returns the tree for
 * the caller to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;

/**
 * Views of the promo screen that PromoDetailListener and PromoSuccessListener fill: the code
 * input, its error and success blocks, and the promo image and texts; and the redeem button.
 */
public final class PromoBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final LinearLayout successLayout;
    @NonNull
    public final ImageView promoImageView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView startText;
    @NonNull
    public final Button redeemButton;

    public PromoBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull EditText codeInput,
            @NonNull LinearLayout errorLayout,
            @NonNull TextView errorText,
            @NonNull LinearLayout successLayout,
            @NonNull ImageView promoImageView,
            @NonNull TextView descriptionText,
            @NonNull TextView messageText,
            @NonNull TextView startText,
            @NonNull Button redeemButton) {
        this.rootLayout = rootLayout;
        this.codeInput = codeInput;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.successLayout = successLayout;
        this.promoImageView = promoImageView;
        this.descriptionText = descriptionText;
        this.messageText = messageText;
        this.startText = startText;
        this.redeemButton = redeemButton;
    }

    @NonNull
    public static PromoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are dropped and nothing is attached.
        // The caller adds getRoot() where it belongs.
        return bind(inflater.inflate(R.layout.promo, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static PromoBinding bind(@NonNull View rootView) {
        // Each find call infers its view type from the constructor parameter in the same position.
        // If the view with an id has a different type, the ClassCastException is raised here in
        // bind, not inside find.
        return new PromoBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, R.id.codeInput),
                RequiredViews.find(rootView, R.id.errorLayout),
                RequiredViews.find(rootView, R.id.errorText),
                RequiredViews.find(rootView, R.id.successLayout),
                RequiredViews.find(rootView, R.id.promoImageView),
                RequiredViews.find(rootView, R.id.descriptionText),
                RequiredViews.find(rootView, R.id.messageText),
                RequiredViews.find(rootView, R.id.startText),
                RequiredViews.find(rootView, R.id.redeemButton));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
