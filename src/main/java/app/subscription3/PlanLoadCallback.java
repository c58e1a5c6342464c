/*
 * Receives the plan request's JSON and builds a PlanOffer, with nested PlanLabels, from its data
 * object. The first time, it fills a SubscriptionInfoDialog from that plan, attaches one Function0
 * action to each clickable view through ActionClickListener, and caches the built dialog on the
 * activity. Later responses reuse that cached dialog, and every successful response then shows it.
 * On error it only hides the progress indicator.
 */
package app.subscription3;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.subscription.ui.SubscriptionActivity;

import org.json.JSONObject;

import app.dialogs.ActionClickListener;
import app.dialogs.SubscriptionInfoDialog;
import app.magazine7.PlanLabels;
import app.magazine7.PlanOffer;
import response.ApiResponse;
import network.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class PlanLoadCallback implements ResponseCallback {

    @NonNull
    public final SubscriptionActivity activity;

    @Override
    public void onSuccess(@Nullable JSONObject jsonText) {
        // Progress is hidden first, so the early return for a null body or a missing data object
        // does not leave it showing.
        this.activity.hideProgress();
        JSONObject planJson;
        if (jsonText == null) {
            planJson = null;
        } else {
            // The data object's key comes from a string resource, not from a literal.
            planJson = jsonText.optJSONObject(this.activity.getString(R.string.data_key));
        }
        // With no data object no plan is built and no dialog is shown.
        if (planJson == null) {
            return;
        }
        // Each top-level field falls back to "" when its key is absent, so every string passed
        // into PlanOffer is non-null.
        String planIdValue = planJson.optString("plan_id");
        String planId = planIdValue == null ? "" : planIdValue;
        String productIdValue = planJson.optString("product_id");
        String productId = productIdValue == null ? "" : productIdValue;
        String titleValue = planJson.optString("title");
        String title = titleValue == null ? "" : titleValue;
        String title2Value = planJson.optString("title2");
        String title2 = title2Value == null ? "" : title2Value;
        String subtitleValue = planJson.optString("subtitle");
        String subtitle = subtitleValue == null ? "" : subtitleValue;
        String buttonTitleValue = planJson.optString("button_title");
        String buttonTitle = buttonTitleValue == null ? "" : buttonTitleValue;
        String cancelTitleValue = planJson.optString("cancel_title");
        String cancelTitle = cancelTitleValue == null ? "" : cancelTitleValue;
        JSONObject descriptionJson = planJson.optJSONObject("description");
        String description;
        // The description is read from the "android" key inside the "description" object; a
        // missing object or key gives "".
        if (descriptionJson == null || (description = descriptionJson.optString("android")) == null) {
            description = "";
        }

        // unlimited_plan is optional; when it is absent, each of its five values below becomes "".
        JSONObject unlimitedPlan = planJson.optJSONObject("unlimited_plan");
        String unlimitedPlanId;
        if (unlimitedPlan == null || (unlimitedPlanId = unlimitedPlan.optString("plan_id")) == null) {
            unlimitedPlanId = "";
        }
        String unlimitedProductId;
        if (unlimitedPlan == null || (unlimitedProductId = unlimitedPlan.optString("product_id")) == null) {
            unlimitedProductId = "";
        }
        String planText1;
        if (unlimitedPlan == null || (planText1 = unlimitedPlan.optString("text1")) == null) {
            planText1 = "";
        }
        String planText2;
        if (unlimitedPlan == null || (planText2 = unlimitedPlan.optString("text2")) == null) {
            planText2 = "";
        }
        String planText3;
        if (unlimitedPlan == null || (planText3 = unlimitedPlan.optString("text3")) == null) {
            planText3 = "";
        }

        // PlanLabels is always built here, even when unlimited_plan is absent, so plan.labels is
        // set for every plan this method creates.
        PlanLabels labels = new PlanLabels(
                unlimitedPlanId,
                unlimitedProductId,
                planText1,
                planText2,
                planText3
        );
        PlanOffer plan = new PlanOffer(
                planId,
                productId,
                title,
                title2,
                subtitle,
                buttonTitle,
                cancelTitle,
                description,
                labels
        );
        this.activity.hideProgress();
        // The dialog is built only once per activity, so texts and listeners come from the first
        // successful response; later responses only show the cached dialog again.
        if (this.activity.subscriptionDialog == null) {
            SubscriptionInfoDialog subscriptionInfoDialog = new SubscriptionInfoDialog(
                    this.activity
            );
            subscriptionInfoDialog.cancelable = false;

            // The two titles are joined by a space and a newline; for example, "Gold" and "Annual"
            // become "Gold \nAnnual" across two lines.
            String titleSecondText = plan.primaryTitle + " \n" + plan.secondaryTitle;
            Intrinsics.checkNotNullParameter(titleSecondText, "string");
            // Each view is read through getValue(), checked to be non-null and then cast to its
            // widget type before its text is set.
            Object titleSecondView = subscriptionInfoDialog.mTextViewTitleSecond.getValue();
            Intrinsics.checkNotNullExpressionValue(titleSecondView, "<get-mTextViewTitleSecond>(...)");
            ((TextView) titleSecondView).setText(titleSecondText);

            String subTitleText = plan.subtitle;
            Intrinsics.checkNotNullParameter(subTitleText, "string");
            Object subTitleView = subscriptionInfoDialog.mTextViewSubTitle.getValue();
            Intrinsics.checkNotNullExpressionValue(subTitleView, "<get-mTextViewSubTitle>(...)");
            ((TextView) subTitleView).setText(subTitleText);

            String cancelTitleText = plan.cancelTitle;
            Intrinsics.checkNotNullParameter(cancelTitleText, "string");
            Object cancelTitleView = subscriptionInfoDialog.mTextViewCancelTitle.getValue();
            Intrinsics.checkNotNullExpressionValue(cancelTitleView, "<get-mTextViewCancelTitle>(...)");
            ((TextView) cancelTitleView).setText(cancelTitleText);

            String descriptionText = plan.description;
            Intrinsics.checkNotNullParameter(descriptionText, "string");
            Object descriptionView = subscriptionInfoDialog.mTextViewDescription.getValue();
            Intrinsics.checkNotNullExpressionValue(descriptionView, "<get-mTextViewDescription>(...)");
            ((TextView) descriptionView).setText(descriptionText);

            String buttonText = plan.buttonTitle;
            Intrinsics.checkNotNullParameter(buttonText, "string");
            Object subscribeButton = subscriptionInfoDialog.mButtonSubscribe.getValue();
            Intrinsics.checkNotNullExpressionValue(subscribeButton, "<get-mButtonSubscribe>(...)");
            ((Button) subscribeButton).setText(buttonText);

            PlanLabels labels1 = plan.labels;
            String primaryText;
            // A null labels object or a null primaryText gives an empty label instead of a
            // failure.
            if (labels1 == null || (primaryText = labels1.primaryText) == null) {
                primaryText = "";
            }
            Intrinsics.checkNotNullParameter(primaryText, "string");
            Object globalMagazineView = subscriptionInfoDialog.mTextViewGlobalMagazine.getValue();
            Intrinsics.checkNotNullExpressionValue(globalMagazineView, "<get-mTextViewGlobalMagazine>(...)");
            ((TextView) globalMagazineView).setText(primaryText);

            StringBuilder builder = new StringBuilder();
            PlanLabels secondaryLabels = plan.labels;
            StringBuilder priceBuilder = builder.append(secondaryLabels == null ? null : secondaryLabels.secondaryText).append(' ');
            PlanLabels footerLabels = plan.labels;
            // The month-price line joins secondaryText and footerText with one space; for example,
            // "9.99" and "per month" become "9.99 per month".
            String monthPrice = priceBuilder.append(footerLabels == null ? null : footerLabels.footerText).toString();
            Intrinsics.checkNotNullParameter(monthPrice, "string");
            Object monthPriceView = subscriptionInfoDialog.mTextViewMonthPrice.getValue();
            Intrinsics.checkNotNullExpressionValue(monthPriceView, "<get-mTextViewMonthPrice>(...)");
            ((TextView) monthPriceView).setText(monthPrice);

            PlanLabels labels2 = plan.labels;
            // The unlimited-plan section is hidden only when the label plan id is exactly "",
            // which happens when unlimited_plan or its plan_id is missing.
            subscriptionInfoDialog.setUnlimitedPlanVisible(
                    !Intrinsics.areEqual(labels2 != null ? labels2.planId : null, "")
            );

            PurchaseAction purchaseAction = new PurchaseAction(this.activity, plan);
            subscriptionInfoDialog.getUnlimitedPlan().setOnClickListener(new ActionClickListener(purchaseAction, subscriptionInfoDialog));

            PrivacyAction privacyAction = new PrivacyAction(this.activity);
            Object privacyView = subscriptionInfoDialog.mTextViewPrivacy.getValue();
            Intrinsics.checkNotNullExpressionValue(privacyView, "<get-mTextViewPrivacy>(...)");
            ((TextView) privacyView).setOnClickListener(new ActionClickListener(privacyAction, subscriptionInfoDialog));

            TermsAction terms = new TermsAction(this.activity);
            Object termsView = subscriptionInfoDialog.mTextViewTerms.getValue();
            Intrinsics.checkNotNullExpressionValue(termsView, "<get-mTextViewTerms>(...)");
            ((TextView) termsView).setOnClickListener(new ActionClickListener(terms, subscriptionInfoDialog));

            PlanPurchaseAction planPurchaseAction = new PlanPurchaseAction(this.activity, plan);
            Object subscribeButton2 = subscriptionInfoDialog.mButtonSubscribe.getValue();
            Intrinsics.checkNotNullExpressionValue(subscribeButton2, "<get-mButtonSubscribe>(...)");
            ((Button) subscribeButton2).setOnClickListener(new ActionClickListener(planPurchaseAction, subscriptionInfoDialog));

            BuyButtonAction buyButtonAction = new BuyButtonAction(plan, this.activity);
            Object cancelTitleView2 = subscriptionInfoDialog.mTextViewCancelTitle.getValue();
            Intrinsics.checkNotNullExpressionValue(cancelTitleView2, "<get-mTextViewCancelTitle>(...)");
            ((TextView) cancelTitleView2).setOnClickListener(new ActionClickListener(buyButtonAction, subscriptionInfoDialog));

            // CloseAction does nothing itself, so anything the close button does beyond that comes
            // from ActionClickListener, which is also given the dialog.
            CloseAction closeAction = CloseAction.INSTANCE;
            Object closeButton = subscriptionInfoDialog.mImageButtonClose.getValue();
            Intrinsics.checkNotNullExpressionValue(closeButton, "<get-mImageButtonClose>(...)");
            ((ImageButton) closeButton).setOnClickListener(new ActionClickListener(closeAction, subscriptionInfoDialog));

            this.activity.subscriptionDialog = subscriptionInfoDialog.build();
        }
        // Both a newly built dialog and a cached one are shown here; the null check covers build()
        // returning null.
        Dialog dialog = this.activity.subscriptionDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    @Override
    public void onError(@NonNull ApiResponse error) {
        // No dialog is built or shown on error.
        this.activity.hideProgress();
    }

    public PlanLoadCallback(@NonNull SubscriptionActivity activity) {
        this.activity = activity;
    }
}
