/*
 * Inflates the subscription layout and collects its views into one object, failing fast when a
 * required view is absent. inflate() creates the view tree, optionally adds it to the parent, and
 * then looks up each child by ID in a fixed nested order. Only when every lookup succeeds does it
 * call the constructor, which stores the views in final fields. A failed lookup ends in a
 * NullPointerException naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belrinor.mundoplus.R;

public final class PurchaseLockedBinding {
    @NonNull
    public final TextView andText;
    /**
     * Holds the view found under mLinearLayoutList, because inflate passes that view in the
     * andLayout position.
     */
    @NonNull
    public final LinearLayout andLayout;
    /**
     * Filled from the numeric ID looked up right after mTextViewMonthPrice.
     */
    @NonNull
    public final TextView annualPriceText;
    /**
     * Holds the view found under mFrameLayoutPopUp, not mFrameLayoutList, because the constructor
     * stores arguments by position.
     */
    @NonNull
    public final FrameLayout listFrame;
    @NonNull
    public final FrameLayout loadingFrame;
    /**
     * The inflated root itself, cast to ConstraintLayout; inflate passes the same object again as
     * rootLayoutAlias.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Holds the view found under mFrameLayoutList, which inflate passes in the rootFrame position.
     */
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextView globalMagazineText;
    /**
     * Filled from the numeric ID looked up right after mTextViewTerms.
     */
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView monthPriceText;
    @NonNull
    public final TextView privacyText;
    @NonNull
    public final TextView termsText;
    /**
     * Filled from the numeric ID looked up right after mLinnerLayoutInIssue.
     */
    @NonNull
    public final RecyclerView plansList;
    /**
     * Filled from the numeric ID looked up right after mTextViewAnd.
     */
    @NonNull
    public final TextView extraText;
    /**
     * Holds the view looked up by the numeric ID that follows mLinearLayoutList.
     */
    @NonNull
    public final LinearLayout listLayout;
    /**
     * Holds the view found under mLinearLayoutAnd.
     */
    @NonNull
    public final LinearLayout popUpLayout;
    /**
     * The first view inflate looks up; if it is missing, no other view is checked.
     */
    @NonNull
    public final Button subscribeButton;

    /**
     * Stores every argument except rootLayoutAlias and innerLayout. No lookup or null check
     * happens here, so the guarantee that each view exists comes only from inflate.
     */
    public PurchaseLockedBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button subscribeButton,
            @NonNull ConstraintLayout rootLayoutAlias,
            @NonNull FrameLayout rootFrame,
            @NonNull FrameLayout listFrame,
            @NonNull LinearLayout popUpLayout,
            @NonNull LinearLayout andLayout,
            @NonNull LinearLayout listLayout,
            @NonNull LinearLayout innerLayout,
            @NonNull RecyclerView plansList,
            @NonNull TextView andText,
            @NonNull TextView extraText,
            @NonNull TextView globalMagazineText,
            @NonNull TextView monthPriceText,
            @NonNull TextView annualPriceText,
            @NonNull TextView privacyText,
            @NonNull TextView termsText,
            @NonNull TextView footerText,
            @NonNull FrameLayout loadingFrame) {
        this.rootLayout = rootLayout;
        this.subscribeButton = subscribeButton;
        this.rootFrame = rootFrame;
        this.listFrame = listFrame;
        this.popUpLayout = popUpLayout;
        this.andLayout = andLayout;
        this.listLayout = listLayout;
        this.plansList = plansList;
        this.andText = andText;
        this.extraText = extraText;
        this.globalMagazineText = globalMagazineText;
        this.monthPriceText = monthPriceText;
        this.annualPriceText = annualPriceText;
        this.privacyText = privacyText;
        this.termsText = termsText;
        this.footerText = footerText;
        this.loadingFrame = loadingFrame;
    }

    /**
     * Builds the binding from a fresh inflation. The tree is inflated detached and added by hand
     * afterwards, so when attachToParent is true the root is already a child of parent before any
     * lookup, and it stays there if a lookup then fails.
     */
    @NonNull
    public static PurchaseLockedBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Passing false still lets the root take parent's layout params. Passing true would attach
        // it inside inflate, and the addView below would then throw because the view would already
        // have a parent.
        View rootView = inflater.inflate(R.layout.subscription_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // ID of the view currently looked up, reported when that view is missing
        int id = 2131362235;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null on a miss. Each cast assumes the found view has the expected type and throws
        // ClassCastException otherwise.
        Button subscribeButton = (Button) ViewBindings.findChildViewById(rootView, 2131362235);
        if (subscribeButton != null) {
            // The cast runs only after the first lookup succeeds. If the inflated root is not a
            // ConstraintLayout, it throws ClassCastException instead of the missing-view error.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            // Each step sets id before its lookup, so when a lookup returns null, id still holds
            // that step's ID and the error names exactly that view. For example, if
            // mFrameLayoutPopUp is absent, control falls out of the nested ifs with id equal to
            // R.id.mFrameLayoutPopUp.
            id = R.id.mFrameLayoutList;
            FrameLayout frameListLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mFrameLayoutList);
            if (frameListLayout != null) {
                id = R.id.mFrameLayoutPopUp;
                FrameLayout frameLayoutPopUp = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mFrameLayoutPopUp);
                if (frameLayoutPopUp != null) {
                    id = R.id.mLinearLayoutAnd;
                    LinearLayout linearLayoutAnd = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mLinearLayoutAnd);
                    if (linearLayoutAnd != null) {
                        id = R.id.mLinearLayoutList;
                        LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mLinearLayoutList);
                        if (listLayout != null) {
                            // Numeric IDs are looked up the same way as the R.id constants, and
                            // getResourceName reports them the same way when they are missing.
                            id = 2131362404;
                            LinearLayout linearLayoutList = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362404);
                            if (linearLayoutList != null) {
                                id = R.id.mLinnerLayoutInIssue;
                                // Required for inflate to succeed, but passed as innerLayout,
                                // which the constructor does not keep.
                                LinearLayout linnerLayoutInIssue = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mLinnerLayoutInIssue);
                                if (linnerLayoutInIssue != null) {
                                    id = 2131362449;
                                    RecyclerView recyclerPlans = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362449);
                                    if (recyclerPlans != null) {
                                        id = R.id.mTextViewAnd;
                                        TextView textViewAnd = (TextView) ViewBindings.findChildViewById(rootView, R.id.mTextViewAnd);
                                        if (textViewAnd != null) {
                                            id = 2131362528;
                                            TextView textViewExtra = (TextView) ViewBindings.findChildViewById(rootView, 2131362528);
                                            if (textViewExtra != null) {
                                                id = R.id.mTextViewGlobalMagazine;
                                                TextView textViewGlobalMagazine = (TextView) ViewBindings.findChildViewById(rootView, R.id.mTextViewGlobalMagazine);
                                                if (textViewGlobalMagazine != null) {
                                                    id = R.id.mTextViewMonthPrice;
                                                    TextView textViewMonthPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.mTextViewMonthPrice);
                                                    if (textViewMonthPrice != null) {
                                                        id = 2131362579;
                                                        TextView textViewAnnualPrice = (TextView) ViewBindings.findChildViewById(rootView, 2131362579);
                                                        if (textViewAnnualPrice != null) {
                                                            id = R.id.mTextViewPrivacy;
                                                            TextView textViewPrivacy = (TextView) ViewBindings.findChildViewById(rootView, R.id.mTextViewPrivacy);
                                                            if (textViewPrivacy != null) {
                                                                id = R.id.mTextViewTerms;
                                                                TextView textViewTerms = (TextView) ViewBindings.findChildViewById(rootView, R.id.mTextViewTerms);
                                                                if (textViewTerms != null) {
                                                                    id = 2131362607;
                                                                    TextView textViewFooter = (TextView) ViewBindings.findChildViewById(rootView, 2131362607);
                                                                    if (textViewFooter != null) {
                                                                        id = 2131362927;
                                                                        FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362927);
                                                                        if (loadingFrame != null) {
                                                                            // Arguments go by position: layout fills both
                                                                            // rootLayout and rootLayoutAlias, mFrameLayoutList's
                                                                            // view becomes rootFrame, mFrameLayoutPopUp's
                                                                            // becomes listFrame, mLinearLayoutAnd's becomes
                                                                            // popUpLayout and mLinearLayoutList's becomes
                                                                            // andLayout.
                                                                            return new PurchaseLockedBinding(
                                                                                    layout,
                                                                                    subscribeButton,
                                                                                    layout,
                                                                                    frameListLayout,
                                                                                    frameLayoutPopUp,
                                                                                    linearLayoutAnd,
                                                                                    listLayout,
                                                                                    linearLayoutList,
                                                                                    linnerLayoutInIssue,
                                                                                    recyclerPlans,
                                                                                    textViewAnd,
                                                                                    textViewExtra,
                                                                                    textViewGlobalMagazine,
                                                                                    textViewMonthPrice,
                                                                                    textViewAnnualPrice,
                                                                                    textViewPrivacy,
                                                                                    textViewTerms,
                                                                                    textViewFooter,
                                                                                    loadingFrame);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name for id and throws Resources.NotFoundException if the resources
        // do not know that ID.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers are not forced to handle a layout that lacks a
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
