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
 * Views of the customer-care form: the name, e-mail and description inputs, the attach button,
 * pathText (which handleImageRequest fills with the picked image's path) and the send button.
 */
public final class CareBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText descriptionInput;
    @NonNull
    public final Button attachButton;
    @NonNull
    public final TextView pathText;
    @NonNull
    public final Button sendButton;

    public CareBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull EditText nameInput,
            @NonNull EditText emailInput,
            @NonNull EditText descriptionInput,
            @NonNull Button attachButton,
            @NonNull TextView pathText,
            @NonNull Button sendButton) {
        this.rootLayout = rootLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.descriptionInput = descriptionInput;
        this.attachButton = attachButton;
        this.pathText = pathText;
        this.sendButton = sendButton;
    }

    @NonNull
    public static CareBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.care, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static CareBinding bind(@NonNull View rootView) {
        return new CareBinding((LinearLayout) rootView,
                RequiredViews.find(rootView, R.id.nameInput),
                RequiredViews.find(rootView, R.id.emailInput),
                RequiredViews.find(rootView, R.id.descriptionInput),
                RequiredViews.find(rootView, R.id.attachButton),
                RequiredViews.find(rootView, R.id.pathText),
                RequiredViews.find(rootView, R.id.sendButton));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
