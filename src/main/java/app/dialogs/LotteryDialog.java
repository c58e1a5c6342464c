/*
 * Builds the lottery entry dialog from dialog_lottery, which holds an image, a title, email and
 * phone fields, a participate button and a close button. The root view is inflated through a Lazy
 * and set on the AlertDialog.Builder during construction. Each child view is a further Lazy that
 * finds its view in that root on first use. Callers read the entered email and phone as strings,
 * load the image by URL and attach click actions, while setPositiveAction and setNegativeAction
 * only forward to the participate and image listeners.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import app.ui.binding.ImageLoadingKt;
import com.belrinor.mundoplus.R;

public final class LotteryDialog
        extends BaseDialog {

    /**
     * Shared by every finder below through getMDialogView, so all lookups search one inflated
     * tree.
     */
    public final kotlin.Lazy mDialogView;

    public final AlertDialog.Builder builder;

    /**
     * These lazies are assigned in the constructor; the ones declared with initializers further
     * down are separate Lazy objects that resolve to the same views.
     */
    public final kotlin.Lazy frameLayout;
    public final kotlin.Lazy closeButton;
    public final kotlin.Lazy mImageView;
    public final kotlin.Lazy titleText;
    public final kotlin.Lazy participateButton;

    public final kotlin.Lazy emailEditText;

    public final kotlin.Lazy phoneEditText;

    // The names PublicationActivity (m-prefixed) and LockedPublicationActivity use for the views.
    public final kotlin.Lazy mTextViewTitle = kotlin.LazyKt.lazy(new FindTitleText()), textViewTitle = mTextViewTitle;
    /**
     * Field initializers run before the constructor body, while mDialogView is still null. This
     * does no harm because lazy only stores the finder, which reads mDialogView on the first
     * getValue. Within one declaration, the second name holds the same Lazy object as the first.
     */
    public final kotlin.Lazy mEditTextEmail = kotlin.LazyKt.lazy(new FindEmailEditText()), editTextEmail = mEditTextEmail;
    public final kotlin.Lazy mImageButtonClose = kotlin.LazyKt.lazy(new FindCloseButton()), imageButtonClose = mImageButtonClose;

    public LotteryDialog(Context context) {
        // Must come before the builder line, which calls getMDialogView and therefore reads this
        // field.
        this.mDialogView = kotlin.LazyKt.lazy(new InflateDialogView(context));

        // Forces inflation now, so the view exists before any finder runs.
        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());

        this.frameLayout = kotlin.LazyKt.lazy(new FindFrameLayout());
        this.closeButton = kotlin.LazyKt.lazy(new FindCloseButton());
        this.mImageView = kotlin.LazyKt.lazy(new FindImageView());
        this.titleText = kotlin.LazyKt.lazy(new FindTitleText());
        this.emailEditText = kotlin.LazyKt.lazy(new FindEmailEditText());
        this.phoneEditText = kotlin.LazyKt.lazy(new FindPhoneEditText());
        this.participateButton = kotlin.LazyKt.lazy(new FindParticipateButton());
    }

    /**
     * Returns the cached root, inflating dialog_lottery on the first call only.
     */
    public View getMDialogView() {
        kotlin.Lazy lazyView = this.mDialogView;
        Object view = lazyView.getValue();

        return (View) view;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    /**
     * Each call installs a fresh ClickHandler, which replaces any earlier listener on the image; a
     * null listener leaves a handler that does nothing when tapped.
     */
    public final void setImageClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        kotlin.Lazy lazyImage = this.mImageView;
        Object image = lazyImage.getValue();

        ((ImageView) image).setOnClickListener(new ClickHandler(listener, 0));
    }

    /**
     * Returns the field's current text at call time, or an empty string when nothing was typed,
     * with no trimming or validation.
     */
    public final String getEmail() {
        kotlin.Lazy lazyEditText = this.emailEditText;
        Object editText = lazyEditText.getValue();

        return ((EditText) editText).getText().toString();
    }

    /**
     * Reads the phone field the same way getEmail reads the email field.
     */
    public final String getPhone() {
        kotlin.Lazy lazyEditText = this.phoneEditText;
        Object editText = lazyEditText.getValue();

        return ((EditText) editText).getText().toString();
    }

    /**
     * Replaces any earlier participate listener, as setImageClickListener does for the image.
     */
    public final void setParticipateClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        kotlin.Lazy lazyButton = this.participateButton;
        Object button = lazyButton.getValue();

        ((Button) button).setOnClickListener(new ClickHandler(listener, 0));
    }

    /**
     * Hands the image view, the URL and the placeholder_lottery drawable to
     * ImageLoadingKt.loadMagazineImage; the other arguments are fixed here and are not taken from
     * the caller.
     */
    public final void loadImage(String url) {
        kotlin.Lazy lazyImage = this.mImageView;
        Object value = lazyImage.getValue();
        ImageView image = (ImageView) value;
        ImageLoadingKt.loadMagazineImage(image, url, R.drawable.placeholder_lottery, false, false, null, 28);

    }

    // The names LockedPublicationActivity uses for loadImage and the two click listeners.
    public final void setImageUrl(String url) {
        loadImage(url);
    }

    public final void setPositiveAction(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        setParticipateClickListener(listener);
    }

    /**
     * The negative action goes to the image, not to closeButton, which gets no listener anywhere
     * in this class.
     */
    public final void setNegativeAction(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        setImageClickListener(listener);
    }

    /**
     * Keeps the context because inflation waits until the first read of mDialogView.
     */
    private final class InflateDialogView
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {
        private final Context context;

        public InflateDialogView(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            Object view = View.inflate(context, R.layout.dialog_lottery, null);

            return view;
        }
    }

    private final class FindFrameLayout
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindFrameLayout() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object layout = (FrameLayout) getMDialogView().findViewById(R.id.frameLayout);

            return layout;
        }
    }

    private final class FindCloseButton
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindCloseButton() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object button = ((ImageButton) getMDialogView().findViewById(R.id.mCloseButton));

            return button;
        }
    }

    private final class FindImageView
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindImageView() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object image = ((ImageView) getMDialogView().findViewById(R.id.mImageView));

            return image;
        }
    }

    private final class FindTitleText
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindTitleText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewTitle));

            return text;
        }
    }

    private final class FindEmailEditText
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindEmailEditText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object editText = ((EditText) getMDialogView().findViewById(R.id.mEditTextEmail));

            return editText;
        }
    }

    private final class FindPhoneEditText
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindPhoneEditText() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object editText = ((EditText) getMDialogView().findViewById(R.id.mEditTextPhone));

            return editText;
        }
    }

    private final class FindParticipateButton
            extends kotlin.jvm.internal.Lambda
            implements kotlin.jvm.functions.Function0 {

        public FindParticipateButton() {
            super(0);
        }

        @Override
        public Object invoke() {
            Object button = ((Button) getMDialogView().findViewById(R.id.mButtonParticipate));

            return button;
        }
    }
}
