/*
 * Builds the subscription offer dialog from dialog_subscription_info. It holds a title and
 * subtitle, prices, a subscribe button, a close button, plan descriptions, terms and privacy
 * texts, and a frame for the unlimited plan. The root view is inflated through a Lazy and set on
 * the AlertDialog.Builder in the constructor, and every child is its own Lazy that finds its view
 * in that root when first read. Apart from exposing the lazies, the class offers one behaviour of
 * its own: showing or hiding the unlimited-plan frame.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

public final class SubscriptionInfoDialog extends BaseDialog {


    /**
     * The single root that every finder searches through getMDialogView.
     */
    public final kotlin.Lazy mDialogView;


    /**
     * Carries the root as its view from construction on, and getBuilder returns this same
     * instance.
     */
    public final AlertDialog.Builder builder;


    public final kotlin.Lazy titleText;


    public final kotlin.Lazy subtitleText;

    public final kotlin.Lazy priceText;

    public final kotlin.Lazy subscribeButton;

    public final kotlin.Lazy closeButton;

    /**
     * Found by id mTextViewLimitedDesc, whereas limitedPlanDescText uses mTextViewLimitedPlanDesc,
     * so the two lazies point at different views.
     */
    public final kotlin.Lazy limitedPlanText;

    public final kotlin.Lazy limitedPlanDescText;
    public final kotlin.Lazy termsText;

    public final kotlin.Lazy privacyText;

    public final kotlin.Lazy globalMagazineText;
    public final kotlin.Lazy monthPriceText;

    /**
     * This is the only lazy used inside the class, by getUnlimitedPlan and
     * setUnlimitedPlanVisible.
     */
    public final kotlin.Lazy unlimitedPlanLayout;

    // The names PlanLoadCallback (m-prefixed) and IssueActivity use for the views above. The cancel
    // title is the limited-plan text, the description the limited-plan description.
    public final kotlin.Lazy mTextViewTitleSecond = kotlin.LazyKt.lazy(new FindTitleText()), titleSecondText = mTextViewTitleSecond;
    /**
     * Initializers like these run before the constructor body sets mDialogView. They only store a
     * finder, and the finder reads mDialogView when a caller first calls getValue, by which time
     * the root exists.
     */
    public final kotlin.Lazy mTextViewSubTitle = kotlin.LazyKt.lazy(new FindSubtitleText()), subTitleText = mTextViewSubTitle;
    /**
     * mTextViewCancelTitle shares its finder with limitedPlanText, so the cancel title is the view
     * with id mTextViewLimitedDesc.
     */
    public final kotlin.Lazy mTextViewCancelTitle = kotlin.LazyKt.lazy(new FindLimitedPlanText());
    /**
     * Where two names share one declaration, the second holds the same Lazy object; where a name
     * repeats a field assigned in the constructor, it is a separate Lazy that resolves to the same
     * view.
     */
    public final kotlin.Lazy mTextViewDescription = kotlin.LazyKt.lazy(new FindLimitedPlanDescText()), descriptionText = mTextViewDescription;
    public final kotlin.Lazy mButtonSubscribe = kotlin.LazyKt.lazy(new FindSubscribeButton());
    public final kotlin.Lazy mTextViewGlobalMagazine = kotlin.LazyKt.lazy(new FindGlobalMagazineText());
    public final kotlin.Lazy mTextViewMonthPrice = kotlin.LazyKt.lazy(new FindMonthPriceText());
    public final kotlin.Lazy mTextViewPrivacy = kotlin.LazyKt.lazy(new FindPrivacyText());
    public final kotlin.Lazy mTextViewTerms = kotlin.LazyKt.lazy(new FindTermsText());
    /**
     * mImageButtonClose and closeButton both resolve to the mCloseButton view, and each caches it
     * in its own Lazy.
     */
    public final kotlin.Lazy mImageButtonClose = kotlin.LazyKt.lazy(new FindCloseButton());

    public SubscriptionInfoDialog(Context context) {
        // Assigned first because the next line reads it through getMDialogView.
        this.mDialogView = kotlin.LazyKt.lazy(new InflateDialogView(context));
        // Inflates the layout now; the finders assigned after this line resolve later, on demand.
        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());
        this.titleText = kotlin.LazyKt.lazy(new FindTitleText());
        this.subtitleText = kotlin.LazyKt.lazy(new FindSubtitleText());
        this.priceText = kotlin.LazyKt.lazy(new FindPriceText());
        this.subscribeButton = kotlin.LazyKt.lazy(new FindSubscribeButton());
        this.closeButton = kotlin.LazyKt.lazy(new FindCloseButton());
        this.limitedPlanText = kotlin.LazyKt.lazy(new FindLimitedPlanText());
        this.limitedPlanDescText = kotlin.LazyKt.lazy(new FindLimitedPlanDescText());
        this.termsText = kotlin.LazyKt.lazy(new FindTermsText());
        this.privacyText = kotlin.LazyKt.lazy(new FindPrivacyText());
        this.globalMagazineText = kotlin.LazyKt.lazy(new FindGlobalMagazineText());
        this.monthPriceText = kotlin.LazyKt.lazy(new FindMonthPriceText());
        this.unlimitedPlanLayout = kotlin.LazyKt.lazy(new FindUnlimitedPlanLayout());
    }

    /**
     * Resolves and caches the root on the first call, inflating dialog_subscription_info once.
     */
    public View getMDialogView() {
        Object view = mDialogView.getValue();

        return (View) view;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * Returns the cached frame; a layout without mFrameLayoutUnlimitedPlan would yield null here.
     */
    public final FrameLayout getUnlimitedPlan() {
        Object layout = unlimitedPlanLayout.getValue();
        return (FrameLayout) layout;
    }

    /**
     * Maps true to View.VISIBLE and false to View.GONE, so a hidden frame also gives up its space
     * in the layout. For example, setUnlimitedPlanVisible(false) sets GONE on the frame returned
     * by getUnlimitedPlan.
     */
    public final void setUnlimitedPlanVisible(boolean visible) {
        getUnlimitedPlan();
        FrameLayout layout;
        int visibility;
        if (visible) {
            layout = getUnlimitedPlan();
            visibility = View.VISIBLE;
        } else {
            layout = getUnlimitedPlan();
            visibility = View.GONE;
        }
        layout.setVisibility(visibility);
    }

    /**
     * Holds the context until the first read of mDialogView triggers inflation.
     */
    private final class InflateDialogView extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final Context context;

        public InflateDialogView(Context context) {

            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            Object view = View.inflate(context, R.layout.dialog_subscription_info, null);

            return view;
        }
    }

    /**
     * Each Find* class is a non-static inner class so its invoke can call getMDialogView on the
     * enclosing dialog; super(0) declares a function with no arguments.
     */
    private final class FindTitleText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {


        FindTitleText() {

            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewTitle);

            return text;
        }
    }

    /**
     * Looks up id mTextViewSubtitle for subtitleText and also for the shared mTextViewSubTitle and
     * subTitleText Lazy.
     */
    private final class FindSubtitleText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public FindSubtitleText() {
            super(0);


        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewSubtitle);

            return text;
        }
    }

    /**
     * Reads id mTextViewPackagePrice; the month price comes from a different view,
     * mTextViewMonthPrice.
     */
    private final class FindPriceText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public FindPriceText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewPackagePrice);

            return text;
        }
    }

    private final class FindSubscribeButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FindSubscribeButton() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object button = (Button) ((View) view).findViewById(2131362236);

            return button;
        }
    }

    private final class FindCloseButton extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FindCloseButton() {
            super(0);

        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object button = (ImageButton) ((View) view).findViewById(R.id.mCloseButton);

            return button;
        }
    }

    private final class FindLimitedPlanText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public FindLimitedPlanText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewLimitedDesc);

            return text;
        }
    }

    private final class FindLimitedPlanDescText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FindLimitedPlanDescText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewLimitedPlanDesc);

            return text;
        }
    }

    /**
     * The terms and privacy texts are only exposed here, and no listener is set on them in this
     * class.
     */
    private final class FindTermsText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FindTermsText() {
            super(0);

        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewTerms);

            return text;
        }
    }

    private final class FindPrivacyText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FindPrivacyText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewPrivacy);

            return text;
        }
    }

    /**
     * Backs both globalMagazineText and mTextViewGlobalMagazine, two lazies that cache the same
     * view separately.
     */
    private final class FindGlobalMagazineText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public FindGlobalMagazineText() {

            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewGlobalMagazine);

            return text;
        }
    }

    private final class FindMonthPriceText extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {


        public FindMonthPriceText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewMonthPrice);

            return text;
        }
    }

    /**
     * Supplies the frame that setUnlimitedPlanVisible toggles.
     */
    private final class FindUnlimitedPlanLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {


        public FindUnlimitedPlanLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object view = getMDialogView();
            Object layout = (FrameLayout) ((View) view).findViewById(R.id.mFrameLayoutUnlimitedPlan);

            return layout;
        }
    }
}
