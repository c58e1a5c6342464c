/*
 * Fills a PurchaseLockedFragment's paywall screen from a JSON response, acting as that request's
 * callback. When the response's language field equals the global value, a single data object
 * describes one plan plus an optional unlimited plan. Its texts go into the views, and its ids and
 * cancel title go into fields on the fragment. Any other response carries a data array, which
 * becomes PurchaseItem entries appended to the fragment's plans list. A leading "issue" entry is
 * then promoted to the default and selected plan before the adapter is refreshed. The fragment's
 * binding must be non-null when a response arrives, because every branch that touches it calls
 * Intrinsics.checkNotNull.
 */
package purchase.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import network.ResponseCallback;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.payment.fragment.PurchaseLockedFragment;

import app.databinding.PurchaseLockedBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.purchase.PurchaseItem;

import response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseLockedHandler implements ResponseCallback {
    /**
     * The only state the handler uses. Its binding, views and plan fields are read and written on
     * each response.
     */
    public final PurchaseLockedFragment fragment;

    public PurchaseLockedHandler(PurchaseLockedFragment purchaseLockedFragment) {
        this.fragment = purchaseLockedFragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Only one of these is filled, depending on which response shape the language check
        // selects.
        JSONArray dataArray = null;
        JSONObject data = null;
        // Global responses carry a single plan object, the others a list of plans
        if (Intrinsics.areEqual(result == null ? null : result.optString(this.fragment.getString(R.string.language_key)), this.fragment.getString(R.string.global_key))) {
            if (result != null) {
                data = result.optJSONObject(this.fragment.getString(R.string.data_key));
            }
            // A response without a data object returns before any view is changed, so the global
            // frame stays hidden.
            if (data == null) {
                return;
            }
            PurchaseLockedBinding listFrameBinding = this.fragment.binding;
            Intrinsics.checkNotNull(listFrameBinding);
            listFrameBinding.listFrame.setVisibility(View.VISIBLE);
            // optString yields "" for an absent key, so missing fields show up as empty text
            // rather than failing.
            String planId = data.optString("plan_id");
            if (planId == null) {
                planId = "";
            }
            String rawProductId = data.optString("product_id");
            String productId = rawProductId == null ? "" : rawProductId;
            String rawTitle = data.optString("title");
            String title = rawTitle == null ? "" : rawTitle;
            String rawTitle2 = data.optString("title2");
            String title2 = rawTitle2 == null ? "" : rawTitle2;
            String rawSubtitle = data.optString("subtitle");
            String subtitle = rawSubtitle == null ? "" : rawSubtitle;
            String rawButtonTitle = data.optString("button_title");
            String buttonTitle = rawButtonTitle == null ? "" : rawButtonTitle;
            String rawCancelTitle = data.optString("cancel_title");
            String cancelTitle = rawCancelTitle == null ? "" : rawCancelTitle;
            JSONObject descriptionObject = data.optJSONObject("description");
            // The description is nested under an "android" field. If the description object is
            // missing, the text falls back to "".
            String rawDescription = descriptionObject == null ? null : descriptionObject.optString("android");
            String description = rawDescription == null ? "" : rawDescription;
            // If unlimited_plan is absent, all five of its values become "". The empty id then
            // hides the unlimited panel further down.
            JSONObject unlimitedPlan = data.optJSONObject("unlimited_plan");
            String rawUnlimitedPlanId = unlimitedPlan == null ? null : unlimitedPlan.optString("plan_id");
            String unlimitedPlanId = rawUnlimitedPlanId == null ? "" : rawUnlimitedPlanId;
            String rawUnlimitedProductId = unlimitedPlan == null ? null : unlimitedPlan.optString("product_id");
            String unlimitedProductId = rawUnlimitedProductId == null ? "" : rawUnlimitedProductId;
            String rawText1 = unlimitedPlan == null ? null : unlimitedPlan.optString("text1");
            String text1 = rawText1 == null ? "" : rawText1;
            String rawText2 = unlimitedPlan == null ? null : unlimitedPlan.optString("text2");
            String text2 = rawText2 == null ? "" : rawText2;
            String rawText3 = unlimitedPlan == null ? null : unlimitedPlan.optString("text3");
            String text3 = rawText3 == null ? "" : rawText3;
            // These checks throw on null. Every value has already been defaulted to "", so they
            // pass for any response shape.
            Intrinsics.checkNotNullParameter(planId, "plan_id");
            Intrinsics.checkNotNullParameter(productId, "product_id");
            Intrinsics.checkNotNullParameter(title, "title1");
            Intrinsics.checkNotNullParameter(title2, "title2");
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");
            Intrinsics.checkNotNullParameter(buttonTitle, "button_title");
            Intrinsics.checkNotNullParameter(cancelTitle, "cancel_title");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(unlimitedPlanId, "plan_id");
            Intrinsics.checkNotNullParameter(unlimitedProductId, "product_id");
            Intrinsics.checkNotNullParameter(text1, "text1");
            Intrinsics.checkNotNullParameter(text2, "text2");
            Intrinsics.checkNotNullParameter(text3, "text3");
            PurchaseLockedFragment viewOwner = this.fragment;
            View rootForTitle = viewOwner.getView();
            ((TextView) (rootForTitle == null ? null : rootForTitle.findViewById(R.id.mTextViewTitleSecond))).setText(Intrinsics.stringPlus(title, " \n" + ((Object) title2)));
            View rootForSubtitle = this.fragment.getView();
            ((TextView) (rootForSubtitle == null ? null : rootForSubtitle.findViewById(R.id.mTextViewSubTitle))).setText(subtitle);
            View rootForCancelTitle = this.fragment.getView();
            ((TextView) (rootForCancelTitle == null ? null : rootForCancelTitle.findViewById(R.id.mTextViewCancelTitle))).setText(cancelTitle);
            PurchaseLockedBinding descriptionBinding = viewOwner.binding;
            Intrinsics.checkNotNull(descriptionBinding);
            descriptionBinding.extraText.setText(description);
            View rootForButton = viewOwner.getView();
            ((Button) (rootForButton == null ? null : rootForButton.findViewById(R.id.mButtonSubscribe))).setText(buttonTitle);
            View rootForClose = this.fragment.getView();
            ((ImageButton) (rootForClose == null ? null : rootForClose.findViewById(R.id.mImageButtonClose))).setVisibility(View.GONE);
            PurchaseLockedBinding extraTextBinding = this.fragment.binding;
            Intrinsics.checkNotNull(extraTextBinding);
            TextView extraText = extraTextBinding.extraText;
            // Color.rgb(0, 0, 0) is opaque black. The same colour is applied to all four
            // legal-text views.
            int extraTextColor = Color.rgb(0, 0, 0);
            extraText.setTextColor(extraTextColor);
            PurchaseLockedBinding andTextBinding = this.fragment.binding;
            Intrinsics.checkNotNull(andTextBinding);
            TextView andText = andTextBinding.andText;
            int andTextColor = Color.rgb(0, 0, 0);
            andText.setTextColor(andTextColor);
            PurchaseLockedBinding termsTextBinding = this.fragment.binding;
            Intrinsics.checkNotNull(termsTextBinding);
            TextView termsText = termsTextBinding.termsText;
            int termsTextColor = Color.rgb(0, 0, 0);
            termsText.setTextColor(termsTextColor);
            PurchaseLockedBinding privacyTextBinding = this.fragment.binding;
            Intrinsics.checkNotNull(privacyTextBinding);
            TextView privacyText = privacyTextBinding.privacyText;
            int privacyTextColor = Color.rgb(0, 0, 0);
            privacyText.setTextColor(privacyTextColor);
            PurchaseLockedFragment planOwner = this.fragment;
            // The ids are recorded on the fragment so its own code can use the chosen plans after
            // this callback returns.
            planOwner.planId = planId;
            planOwner.unlimitedPlanId = unlimitedPlanId;
            PurchaseLockedBinding globalMagazineBinding = planOwner.binding;
            Intrinsics.checkNotNull(globalMagazineBinding);
            globalMagazineBinding.globalMagazineText.setText(text1);
            PurchaseLockedBinding monthPriceBinding = planOwner.binding;
            Intrinsics.checkNotNull(monthPriceBinding);
            // The price line pads both parts with spaces. For example, "9.99" and "/month" become
            // " 9.99 /month ".
            monthPriceBinding.monthPriceText.setText(" " + text2 + " " + text3 + " ");
            // An empty unlimited plan id means the response had no usable unlimited plan, so its
            // panel is hidden.
            if (Intrinsics.areEqual(unlimitedPlanId, "")) {
                View rootForHiddenPlan = planOwner.getView();
                ((FrameLayout) (rootForHiddenPlan == null ? null : rootForHiddenPlan.findViewById(R.id.unlimitedPlan))).setVisibility(View.GONE);
            } else {
                View rootForShownPlan = planOwner.getView();
                ((FrameLayout) (rootForShownPlan == null ? null : rootForShownPlan.findViewById(R.id.unlimitedPlan))).setVisibility(View.VISIBLE);
            }
            View rootForSecondClose = this.fragment.getView();
            ((ImageButton) (rootForSecondClose == null ? null : rootForSecondClose.findViewById(R.id.mImageButtonClose))).setVisibility(View.GONE);
            PurchaseLockedFragment productOwner = this.fragment;
            productOwner.planProductId = productId;
            productOwner.unlimitedProductId = unlimitedProductId;
            productOwner.cancelTitle = cancelTitle;
            return;
        }
        // List branch. A null result also reaches this point, because the language check fails,
        // and then returns here without touching the UI.
        if (result != null) {
            dataArray = result.optJSONArray(this.fragment.getString(R.string.data_key));
        }
        if (dataArray == null) {
            return;
        }
        PurchaseLockedBinding rootFrameBinding = this.fragment.binding;
        Intrinsics.checkNotNull(rootFrameBinding);
        // The root frame is shown as soon as an array is present, even an empty one.
        rootFrameBinding.rootFrame.setVisibility(View.VISIBLE);
        // Walks indices 0 to length-1. A body runs only when the array has at least one element.
        int length = dataArray.length();
        if (length > 0) {
            int index = 0;
            while (true) {
                int nextIndex = index + 1;
                ArrayList purchaseItem = this.fragment.plans;
                // Each element is re-read for every field. A non-object element gives null here,
                // so its item is still added with all fields empty.
                JSONObject idObject = dataArray.optJSONObject(index);
                String id = idObject == null ? null : idObject.optString("id");
                if (id == null) {
                    id = "";
                }
                JSONObject titleObject = dataArray.optJSONObject(index);
                String title = titleObject == null ? null : titleObject.optString("title");
                if (title == null) {
                    title = "";
                }
                JSONObject descriptionObject = dataArray.optJSONObject(index);
                String description = descriptionObject == null ? null : descriptionObject.optString("description");
                if (description == null) {
                    description = "";
                }
                JSONObject priceObject = dataArray.optJSONObject(index);
                String price = priceObject == null ? null : priceObject.optString("price");
                if (price == null) {
                    price = "";
                }
                JSONObject typeObject = dataArray.optJSONObject(index);
                String type = typeObject == null ? null : typeObject.optString("type");
                if (type == null) {
                    type = "";
                }
                // Items are appended, so plans already held by the fragment are kept ahead of the
                // new ones.
                purchaseItem.add(new PurchaseItem(id, title, description, price, type, false));
                if (nextIndex >= length) {
                    break;
                } else {
                    index = nextIndex;
                }
            }
        }
        // Only the first plan is checked. If its type is "issue", it becomes both the default and
        // the selected plan, its title and price fill the footer, and it is removed from the list.
        // For example, [issue A, sub B] leaves default A and plans [B].
        if (this.fragment.plans.size() != 0 && Intrinsics.areEqual(((PurchaseItem) this.fragment.plans.get(0)).type, "issue")) {
            PurchaseLockedFragment defaultPlanOwner = this.fragment;
            defaultPlanOwner.defaultPlanId = ((PurchaseItem) defaultPlanOwner.plans.get(0)).id;
            PurchaseLockedBinding footerBinding = this.fragment.binding;
            Intrinsics.checkNotNull(footerBinding);
            footerBinding.footerText.setText(((PurchaseItem) this.fragment.plans.get(0)).title);
            PurchaseLockedBinding annualPriceBinding = this.fragment.binding;
            Intrinsics.checkNotNull(annualPriceBinding);
            annualPriceBinding.annualPriceText.setText(((PurchaseItem) this.fragment.plans.get(0)).price);
            PurchaseLockedFragment selectedPlanOwner = this.fragment;
            selectedPlanOwner.selectedPlanId = ((PurchaseItem) selectedPlanOwner.plans.get(0)).id;
            this.fragment.plans.remove(0);
            PurchaseLockedBinding listLayoutBinding = this.fragment.binding;
            Intrinsics.checkNotNull(listLayoutBinding);
            listLayoutBinding.listLayout.setSelected(true);
        }
        // This covers an empty array as well as an array whose only entry was the promoted "issue"
        // plan. In both cases the and-layout and the pop-up layout are hidden.
        if (this.fragment.plans.size() == 0) {
            PurchaseLockedBinding andLayoutBinding = this.fragment.binding;
            Intrinsics.checkNotNull(andLayoutBinding);
            andLayoutBinding.andLayout.setVisibility(View.GONE);
            PurchaseLockedBinding popUpLayoutBinding = this.fragment.binding;
            Intrinsics.checkNotNull(popUpLayoutBinding);
            popUpLayoutBinding.popUpLayout.setVisibility(View.GONE);
        }
        // If the fragment has no adapter yet, the refresh is skipped. The plans list has still
        // been updated.
        RecyclerView.Adapter recyclerView = this.fragment.adapter;
        if (recyclerView == null) {
            return;
        }
        recyclerView.notifyDataSetChanged();
    }

    /**
     * Failed requests are ignored, and the screen keeps whatever it showed before.
     */
    @Override
    public void onError(ApiResponse apiResponse) {
    }
}
