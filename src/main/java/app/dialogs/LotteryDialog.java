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

/**
 * Entry form for a lottery: image, title, email and phone fields and a participate button. Image
 * and button clicks go through ClickHandler with variant 0.
 */
public final class LotteryDialog
        extends BaseDialog {

    public final yh.d_2 mDialogView;

    public final AlertDialog.Builder builder;

    public final yh.d_2 frameLayout;
    public final yh.d_2 closeButton;
    public final yh.d_2 mImageView;
    public final yh.d_2 titleText;
    public final yh.d_2 participateButton;

    public final yh.d_2 emailEditText;

    public final yh.d_2 phoneEditText;

    public LotteryDialog(Context context) {
        // Assigned before builder, since getMDialogView() calls getValue() on this field and a
        // null field throws NullPointerException.
        this.mDialogView = mc.a_2.q(new InflateDialogView(context));

        this.builder = (new AlertDialog.Builder(context)).setView(this.getMDialogView());

        this.frameLayout = mc.a_2.q(new FindFrameLayout());
        this.closeButton = mc.a_2.q(new FindCloseButton());
        this.mImageView = mc.a_2.q(new FindImageView());
        this.titleText = mc.a_2.q(new FindTitleText());
        this.emailEditText = mc.a_2.q(new FindEmailEditText());
        this.phoneEditText = mc.a_2.q(new FindPhoneEditText());
        this.participateButton = mc.a_2.q(new FindParticipateButton());
    }

    public View getMDialogView() {
        yh.d_2 lazyView = this.mDialogView;
        Object view = lazyView.getValue();

        return (View) view;
    }

    @Override
    public AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    /**
     * Replaces any earlier click listener on the image; a null listener leaves the image clickable
     * but doing nothing.
     */
    public final void setImageClickListener(hi.a_2<yh.k_2> listener) {
        yh.d_2 lazyImage = this.mImageView;
        Object image = lazyImage.getValue();

        ((ImageView) image).setOnClickListener(new ClickHandler(listener, 0));
    }

    /**
     * Returns the text as typed, with no trimming or format check; an empty field gives an empty
     * string. getPhone behaves the same way.
     */
    public final String getEmail() {
        yh.d_2 lazyEditText = this.emailEditText;
        Object editText = lazyEditText.getValue();

        return ((EditText) editText).getText().toString();
    }

    public final String getPhone() {
        yh.d_2 lazyEditText = this.phoneEditText;
        Object editText = lazyEditText.getValue();

        return ((EditText) editText).getText().toString();
    }

    /**
     * Replaces any previous listener on the participate button. Nothing here checks the email or
     * phone fields before the callback runs.
     */
    public final void setParticipateClickListener(hi.a_2<yh.k_2> listener) {
        yh.d_2 lazyButton = this.participateButton;
        Object button = lazyButton.getValue();

        ((Button) button).setOnClickListener(new ClickHandler(listener, 0));
    }

    /**
     * The URL is passed on as given, with no null or empty check here; placeholder_lottery is the
     * drawable supplied for the image.
     */
    public final void loadImage(String url) {
        yh.d_2 lazyImage = this.mImageView;
        Object value = lazyImage.getValue();
        ImageView image = (ImageView) value;
        ImageLoadingKt.loadMagazineImage(image, url, R.drawable.placeholder_lottery, false, false, null, 28);

    }

    private final class InflateDialogView
            extends ii.i_2
            implements hi.a_2 {
        private final Context context;

        public InflateDialogView(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object a() {
            Object view = View.inflate(context, R.layout.dialog_lottery, null);

            return view;
        }
    }

    /**
     * Each finder casts the view found by id in dialog_lottery; a missing id yields null and a
     * different widget type throws ClassCastException.
     */
    private final class FindFrameLayout
            extends ii.i_2
            implements hi.a_2 {

        public FindFrameLayout() {
            super(0);
        }

        @Override
        public Object a() {
            Object layout = (FrameLayout) getMDialogView().findViewById(R.id.frameLayout);

            return layout;
        }
    }

    private final class FindCloseButton
            extends ii.i_2
            implements hi.a_2 {

        public FindCloseButton() {
            super(0);
        }

        @Override
        public Object a() {
            Object button = ((ImageButton) getMDialogView().findViewById(R.id.mCloseButton));

            return button;
        }
    }

    private final class FindImageView
            extends ii.i_2
            implements hi.a_2 {

        public FindImageView() {
            super(0);
        }

        @Override
        public Object a() {
            Object image = ((ImageView) getMDialogView().findViewById(R.id.mImageView));

            return image;
        }
    }

    private final class FindTitleText
            extends ii.i_2
            implements hi.a_2 {

        public FindTitleText() {
            super(0);
        }

        @Override
        public Object a() {
            Object text = ((TextView) getMDialogView().findViewById(R.id.mTextViewTitle));

            return text;
        }
    }

    private final class FindEmailEditText
            extends ii.i_2
            implements hi.a_2 {

        public FindEmailEditText() {
            super(0);
        }

        @Override
        public Object a() {
            Object editText = ((EditText) getMDialogView().findViewById(R.id.mEditTextEmail));

            return editText;
        }
    }

    private final class FindPhoneEditText
            extends ii.i_2
            implements hi.a_2 {

        public FindPhoneEditText() {
            super(0);
        }

        @Override
        public Object a() {
            Object editText = ((EditText) getMDialogView().findViewById(R.id.mEditTextPhone));

            return editText;
        }
    }

    private final class FindParticipateButton
            extends ii.i_2
            implements hi.a_2 {

        public FindParticipateButton() {
            super(0);
        }

        @Override
        public Object a() {
            Object button = ((Button) getMDialogView().findViewById(R.id.mButtonParticipate));

            return button;
        }
    }
}
