/*
 * Groups the views of the feedback layout so that one object carries them from inflation to the
 * code that reads the form. inflate turns R.layout.feedback into a view tree and hands it to bind.
 * bind casts the root and finds each child through RequiredViews.find, then passes all eight views
 * to the constructor in field order. Once built, the binding's fields are fixed, and getRoot gives
 * back the tree to be shown.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrinor.mundoplus.R;

/**
 * Views of the feedback form: the three type options and the name, e-mail and description
 * inputs FeedbackClickListener reads, and the send button.
 */
public final class FeedbackBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView firstTypeOption;
    @NonNull
    public final TextView secondTypeOption;
    @NonNull
    public final TextView thirdTypeOption;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText descriptionInput;
    @NonNull
    public final Button sendButton;

    public FeedbackBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView firstTypeOption,
            @NonNull TextView secondTypeOption,
            @NonNull TextView thirdTypeOption,
            @NonNull EditText nameInput,
            @NonNull EditText emailInput,
            @NonNull EditText descriptionInput,
            @NonNull Button sendButton) {
        this.rootLayout = rootLayout;
        this.firstTypeOption = firstTypeOption;
        this.secondTypeOption = secondTypeOption;
        this.thirdTypeOption = thirdTypeOption;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.descriptionInput = descriptionInput;
        this.sendButton = sendButton;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToParent false. Because of that, the
        // root's layout params from the XML are not applied and the tree is not attached, so the
        // caller has to add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.feedback, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // The cast is the first argument, so it runs before any child lookup. If the layout's root
        // is not a LinearLayout, ClassCastException is thrown and no find call happens.
        return new FeedbackBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, R.id.firstTypeOption),
                RequiredViews.find(rootView, R.id.secondTypeOption),
                RequiredViews.find(rootView, R.id.thirdTypeOption),
                RequiredViews.find(rootView, R.id.nameInput),
                RequiredViews.find(rootView, R.id.emailInput),
                RequiredViews.find(rootView, R.id.descriptionInput),
                RequiredViews.find(rootView, R.id.sendButton));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
