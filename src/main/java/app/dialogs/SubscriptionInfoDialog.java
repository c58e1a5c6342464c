package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.belrinor.mundoplus.R;

/**
 * Plan details dialog: title, subtitle, prices, limited-plan texts, terms and privacy texts, a
 * subscribe and a close button, and an unlimited-plan block whose visibility can be toggled.
 */
public final class SubscriptionInfoDialog extends BaseDialog {


    public final yh.d_2 mDialogView;


    public final AlertDialog.Builder builder;


    public final yh.d_2 titleText;


    public final yh.d_2 subtitleText;

    public final yh.d_2 priceText;

    public final yh.d_2 subscribeButton;

    public final yh.d_2 closeButton;

    public final yh.d_2 limitedPlanText;

    public final yh.d_2 limitedPlanDescText;
    public final yh.d_2 termsText;

    public final yh.d_2 privacyText;

    public final yh.d_2 globalMagazineText;
    public final yh.d_2 monthPriceText;

    public final yh.d_2 unlimitedPlanLayout;

    public SubscriptionInfoDialog(Context context) {
        // Assigned before builder, because getMDialogView() calls getValue() on this field and a
        // null field throws.
        this.mDialogView = mc.a_2.q(new InflateDialogView(context));
        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());
        this.titleText = mc.a_2.q(new FindTitleText());
        this.subtitleText = mc.a_2.q(new FindSubtitleText());
        this.priceText = mc.a_2.q(new FindPriceText());
        this.subscribeButton = mc.a_2.q(new FindSubscribeButton());
        this.closeButton = mc.a_2.q(new FindCloseButton());
        this.limitedPlanText = mc.a_2.q(new FindLimitedPlanText());
        this.limitedPlanDescText = mc.a_2.q(new FindLimitedPlanDescText());
        this.termsText = mc.a_2.q(new FindTermsText());
        this.privacyText = mc.a_2.q(new FindPrivacyText());
        this.globalMagazineText = mc.a_2.q(new FindGlobalMagazineText());
        this.monthPriceText = mc.a_2.q(new FindMonthPriceText());
        this.unlimitedPlanLayout = mc.a_2.q(new FindUnlimitedPlanLayout());
    }

    public View getMDialogView() {
        Object view = mDialogView.getValue();

        return (View) view;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    /**
     * Returns null if mFrameLayoutUnlimitedPlan is missing from the layout, in which case
     * setUnlimitedPlanVisible throws.
     */
    public final FrameLayout getUnlimitedPlan() {
        Object layout = unlimitedPlanLayout.getValue();
        return (FrameLayout) layout;
    }

    /**
     * true shows the block (View.VISIBLE, 0). false uses View.GONE (8), which also removes its
     * space from the layout, unlike INVISIBLE.
     */
    public final void setUnlimitedPlanVisible(boolean visible) {
        getUnlimitedPlan();
        FrameLayout layout;
        int visibility;
        if (visible) {
            layout = getUnlimitedPlan();
            visibility = 0;
        } else {
            layout = getUnlimitedPlan();
            visibility = 8;
        }
        layout.setVisibility(visibility);
    }

    /**
     * Null root: the view is not attached to a parent and gets its container from the dialog via
     * setView.
     */
    private final class InflateDialogView extends ii.i_2 implements hi.a_2 {
        private final Context context;

        public InflateDialogView(Context context) {

            super(0);
            this.context = context;
        }

        @Override
        public Object a() {
            Object view = View.inflate(context, R.layout.dialog_subscription_info, null);

            return view;
        }
    }

    /**
     * Every finder casts the view found in dialog_subscription_info; a missing id yields null and
     * another widget type throws ClassCastException on first access.
     */
    private final class FindTitleText extends ii.i_2 implements hi.a_2 {


        FindTitleText() {

            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewTitle);

            return text;
        }
    }

    private final class FindSubtitleText extends ii.i_2 implements hi.a_2 {
        public FindSubtitleText() {
            super(0);


        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewSubtitle);

            return text;
        }
    }

    private final class FindPriceText extends ii.i_2 implements hi.a_2 {
        public FindPriceText() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewPackagePrice);

            return text;
        }
    }

    private final class FindSubscribeButton extends ii.i_2 implements hi.a_2 {

        public FindSubscribeButton() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            // The id is a numeric literal, so it does not follow layout changes the way an R.id
            // constant does. If it matches no view, the result is null.
            Object button = (Button) ((View) view).findViewById(2131362236);

            return button;
        }
    }

    private final class FindCloseButton extends ii.i_2 implements hi.a_2 {

        public FindCloseButton() {
            super(0);

        }

        /**
         * Close is cast to ImageButton, so the layout must use an ImageButton, or a subclass of
         * it, for mCloseButton.
         */
        @Override
        public Object a() {
            Object view = getMDialogView();
            Object button = (ImageButton) ((View) view).findViewById(R.id.mCloseButton);

            return button;
        }
    }

    /**
     * mTextViewLimitedDesc backs limitedPlanText and mTextViewLimitedPlanDesc backs
     * limitedPlanDescText; keep the two ids apart when editing the layout.
     */
    private final class FindLimitedPlanText extends ii.i_2 implements hi.a_2 {
        public FindLimitedPlanText() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewLimitedDesc);

            return text;
        }
    }

    private final class FindLimitedPlanDescText extends ii.i_2 implements hi.a_2 {

        public FindLimitedPlanDescText() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewLimitedPlanDesc);

            return text;
        }
    }

    private final class FindTermsText extends ii.i_2 implements hi.a_2 {

        public FindTermsText() {
            super(0);

        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewTerms);

            return text;
        }
    }

    private final class FindPrivacyText extends ii.i_2 implements hi.a_2 {

        public FindPrivacyText() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewPrivacy);

            return text;
        }
    }

    private final class FindGlobalMagazineText extends ii.i_2 implements hi.a_2 {

        public FindGlobalMagazineText() {

            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewGlobalMagazine);

            return text;
        }
    }

    private final class FindMonthPriceText extends ii.i_2 implements hi.a_2 {


        public FindMonthPriceText() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object text = (TextView) ((View) view).findViewById(R.id.mTextViewMonthPrice);

            return text;
        }
    }

    private final class FindUnlimitedPlanLayout extends ii.i_2 implements hi.a_2 {


        public FindUnlimitedPlanLayout() {
            super(0);
        }

        @Override
        public Object a() {
            Object view = getMDialogView();
            Object layout = (FrameLayout) ((View) view).findViewById(R.id.mFrameLayoutUnlimitedPlan);

            return layout;
        }
    }
}
