/*
 * Fills the subscription screen from the plan-list response and writes the resulting ids back into
 * the fragment it was built with. onSuccess compares the response's language field with the global
 * key string to choose one of two layouts. Otherwise it appends one PurchaseItem per data array
 * element to fragment.plans, the same list the plans adapter shows, and may lift a leading "issue"
 * plan into the footer. A global response instead fills single-offer texts and stores the plan and
 * product ids that SubscriptionFragment.onClick later passes to its listener. Every view write
 * goes through fragment.binding or fragment.getView(), so the fragment's view must still exist
 * when a response arrives.
 */
package purchase.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.databinding.SubscriptionBinding;
import app.purchase.PurchaseItem;
import network.ResponseCallback;
import response.ApiResponse;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlansResponseHandler implements ResponseCallback {
    @Override
    public void onSuccess(JSONObject response) {
        // isGlobal is false when response is null or lacks the field, so a null response falls
        // into the plans branch, which returns before touching any view.
        boolean isGlobal = Intrinsics.areEqual(response == null ? null : response.optString(this.fragment.getString(R.string.language_key)),
                this.fragment.getString(R.string.global_key));
        // Stays empty unless the global branch finds a cancel_title; it ends up on the fragment,
        // where onClick compares it with the buy string.
        String cancelTitle = "";
        SubscriptionBinding binding;

        if (!isGlobal) {
            JSONArray array;
            if (response == null) {
                array = null;
            } else {
                array = response.optJSONArray(this.fragment.getString(R.string.data_key));
            }

            // No data array means no UI change at all, and rootFrame keeps its previous
            // visibility.
            if (array == null) {
                return;
            }

            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.rootFrame.setVisibility(View.VISIBLE);
            int length = array.length();
            // The loop runs once for each index from 0 to length-1, and an empty array skips it.
            // Items are appended without clearing, so plans already in the list from an earlier
            // response remain.
            if (length > 0) {
                int i = 0;

                while (true) {
                    int nextIndex = i + 1;
                    ArrayList<PurchaseItem> plans = this.fragment.plans;
                    JSONObject item = array.optJSONObject(i);
                    String id;
                    // optString yields "" for a missing key, and a non-object entry gives a null
                    // item, which still adds a PurchaseItem whose fields are all empty strings.
                    if (item == null || (id = item.optString("id")) == null) {
                        id = "";
                    }
                    String title;
                    if (item == null || (title = item.optString("title")) == null) {
                        title = "";
                    }
                    String description;
                    if (item == null || (description = item.optString("description")) == null) {
                        description = "";
                    }
                    String price;
                    if (item == null || (price = item.optString("price")) == null) {
                        price = "";
                    }
                    String type;
                    if (item == null || (type = item.optString("type")) == null) {
                        type = "";
                    }
                    // Each new item starts unselected; the adapter's click callback in
                    // SubscriptionFragment sets selection later.
                    plans.add(new PurchaseItem(id, title, description, price, type, false));

                    if (nextIndex >= length) {
                        break;
                    }
                    i = nextIndex;
                }
            }

            // A first plan of type "issue" becomes the default: its id goes to defaultPlanId and
            // selectedPlanId, its title and price go to the footer, and it is removed so the list
            // shows only the rest. For example, [issue A, monthly B] puts A in the footer and
            // lists only B. listLayout is then marked selected to show the default is the current
            // choice.
            if (this.fragment.plans.size() != 0 && Intrinsics.areEqual(this.fragment.plans.get(0).type, "issue")) {
                this.fragment.defaultPlanId = this.fragment.plans.get(0).id;
                binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);

                binding.footerText.setText(this.fragment.plans.get(0).title);
                binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);

                binding.monthPriceText.setText(this.fragment.plans.get(0).price);
                this.fragment.selectedPlanId = this.fragment.plans.get(0).id;

                this.fragment.plans.remove(0);
                binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);

                binding.listLayout.setSelected(true);
            }

            // With nothing left to list (an empty array, or only the issue plan), andLayout and
            // popUpLayout are hidden.
            if (this.fragment.plans.size() == 0) {
                binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);

                binding.andLayout.setVisibility(View.GONE);
                binding = this.fragment.binding;
                Intrinsics.checkNotNull(binding);

                binding.popUpLayout.setVisibility(View.GONE);
            }

            // The adapter wraps the same plans list, so a refresh is enough to show the appended
            // items.
            RecyclerView.Adapter<?> plansAdapter = this.fragment.adapter;
            if (plansAdapter != null) {
                plansAdapter.notifyDataSetChanged();
            }
        } else {
            // Reaching this branch means the language field matched, so response is non-null here.
            // A missing data object leaves the UI untouched.
            JSONObject object = response.optJSONObject(this.fragment.getString(R.string.data_key));
            if (object == null) {
                return;
            }

            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);

            binding.listFrame.setVisibility(View.VISIBLE);

            String planId = object.optString("plan_id");
            if (planId == null) {
                planId = "";
            }
            String productId = object.optString("product_id");
            if (productId == null) {
                productId = "";
            }
            String title = object.optString("title");
            if (title == null) {
                title = "";
            }
            String title2 = object.optString("title2");
            if (title2 == null) {
                title2 = "";
            }
            String subtitle = object.optString("subtitle");
            if (subtitle == null) {
                subtitle = "";
            }
            String buttonTitle = object.optString("button_title");
            if (buttonTitle == null) {
                buttonTitle = "";
            }
            String cancelTitleValue = object.optString("cancel_title");
            if (cancelTitleValue != null) {
                cancelTitle = cancelTitleValue;
            }

            // The description text is nested as description.android; a missing object or key gives
            // an empty string.
            JSONObject descriptionObject = object.optJSONObject("description");
            String description;
            if (descriptionObject == null || (description = descriptionObject.optString("android")) == null) {
                description = "";
            }

            // Every unlimited_plan field falls back to "" when the object is missing, and an empty
            // unlimitedPlanId later hides the unlimited frame.
            JSONObject unlimitedPlan = object.optJSONObject("unlimited_plan");
            String unlimitedPlanId;
            if (unlimitedPlan == null || (unlimitedPlanId = unlimitedPlan.optString("plan_id")) == null) {
                unlimitedPlanId = "";
            }
            String unlimitedProductId;
            if (unlimitedPlan == null || (unlimitedProductId = unlimitedPlan.optString("product_id")) == null) {
                unlimitedProductId = "";
            }
            String text1;
            if (unlimitedPlan == null || (text1 = unlimitedPlan.optString("text1")) == null) {
                text1 = "";
            }
            String text2;
            if (unlimitedPlan == null || (text2 = unlimitedPlan.optString("text2")) == null) {
                text2 = "";
            }
            String text3;
            if (unlimitedPlan == null || (text3 = unlimitedPlan.optString("text3")) == null) {
                text3 = "";
            }

            // title and title2 are joined by a space and a line break, so "Read" and "more" show
            // on two lines.
            View rootView = this.fragment.getView();
            ((TextView) (rootView == null ? null : rootView.findViewById(R.id.mTextViewTitleSecond))).setText(title + " \n" + title2);
            rootView = this.fragment.getView();
            ((TextView) (rootView == null ? null : rootView.findViewById(R.id.mTextViewSubTitle))).setText(subtitle);
            rootView = this.fragment.getView();
            ((TextView) (rootView == null ? null : rootView.findViewById(R.id.mTextViewCancelTitle))).setText(cancelTitle);

            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.extraText.setText(description);

            rootView = this.fragment.getView();
            ((Button) (rootView == null ? null : rootView.findViewById(R.id.mButtonSubscribe))).setText(buttonTitle);
            rootView = this.fragment.getView();
            ((ImageButton) (rootView == null ? null : rootView.findViewById(R.id.mImageButtonClose))).setVisibility(View.GONE);

            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            // The footer and link texts are all set to black, rgb 0,0,0.
            binding.extraText.setTextColor(Color.rgb(0, 0, 0));
            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.andText.setTextColor(Color.rgb(0, 0, 0));
            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.termsText.setTextColor(Color.rgb(0, 0, 0));
            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.privacyText.setTextColor(Color.rgb(0, 0, 0));

            // These ids, with the product ids stored below, are what onClick passes to
            // PlanActionListener.onPurchase for the plan and unlimited buttons.
            this.fragment.planId = planId;
            this.fragment.unlimitedPlanId = unlimitedPlanId;

            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.globalMagazineText.setText(text1);
            binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            // text2 and text3 are padded with single spaces, so "Go" and "Pro" display as " Go Pro
            // ".
            binding.unlimitedPlanText.setText(" " + text2 + " " + text3 + " ");

            FrameLayout unlimitedPlanLayout;
            int visibility;
            // 8 is View.GONE and 0 is View.VISIBLE: the unlimited option shows only when the
            // response named an unlimited plan id.
            if (Intrinsics.areEqual(unlimitedPlanId, "")) {
                View layoutRoot = this.fragment.getView();
                unlimitedPlanLayout = (FrameLayout) (layoutRoot == null ? null : layoutRoot.findViewById(R.id.unlimitedPlan));
                visibility = 8;
            } else {
                View layoutRoot = this.fragment.getView();
                unlimitedPlanLayout = (FrameLayout) (layoutRoot == null ? null : layoutRoot.findViewById(R.id.unlimitedPlan));
                visibility = 0;
            }
            unlimitedPlanLayout.setVisibility(visibility);

            rootView = this.fragment.getView();
            ((ImageButton) (rootView == null ? null : rootView.findViewById(R.id.mImageButtonClose))).setVisibility(View.GONE);

            // Stored last; onClick reads cancelTitle to choose between purchase and manage, and
            // the product ids go into onPurchase.
            this.fragment.planProductId = productId;
            this.fragment.unlimitedProductId = unlimitedProductId;
            this.fragment.cancelTitle = cancelTitle;
        }
    }

    /**
     * Errors are ignored: the screen keeps whatever state it had and no plans are added.
     */
    @Override
    public void onError(ApiResponse error) {
    }

    public PlansResponseHandler(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment whose binding, views and plan fields every callback of this handler writes.
     */
    public final SubscriptionFragment fragment;
}
