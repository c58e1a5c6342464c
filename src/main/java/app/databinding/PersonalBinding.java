/*
 * Holds the personal-details form: the e-mail, password and name inputs, an "invalid" message view
 * for each, the female and male radio buttons, and the save and sign-out texts. The fields have
 * readable names, but the caller passes the views in the order of their layout ids. Position, not
 * name, is what ties each argument to its field.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * Views of fragment_personal, built by hand in PersonalFragment.onCreateView. Arguments follow
 * the ids in name order: mEditTextEmail, mEditTextPassword, mEditTextYourName, mInvalidEmail,
 * mInvalidPassword, mInvalidYourName, mRadioButtonFemale, mRadioButtonMale, mTextViewSave,
 * mTextViewSignOut.
 */
public final class PersonalBinding {
    @NonNull
    public final NestedScrollView rootLayout;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final TextView invalidEmailView;
    @NonNull
    public final TextView invalidPasswordView;
    @NonNull
    public final TextView invalidNameView;
    @NonNull
    public final RadioButton femaleRadio;
    @NonNull
    public final RadioButton maleRadio;
    @NonNull
    public final TextView saveView;
    @NonNull
    public final TextView signOutView;

    /**
     * Each argument pairs with the field at the same position. For example, the id order puts
     * mEditTextYourName third and mInvalidEmail fourth, so those views land in nameInput and
     * invalidEmailView. The constructor does no checks and keeps whatever is passed.
     */
    public PersonalBinding(
            @NonNull NestedScrollView rootLayout,
            @NonNull EditText emailInput,
            @NonNull EditText passwordInput,
            @NonNull EditText nameInput,
            @NonNull TextView invalidEmailView,
            @NonNull TextView invalidPasswordView,
            @NonNull TextView invalidNameView,
            @NonNull RadioButton femaleRadio,
            @NonNull RadioButton maleRadio,
            @NonNull TextView saveView,
            @NonNull TextView signOutView) {
        this.rootLayout = rootLayout;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.nameInput = nameInput;
        this.invalidEmailView = invalidEmailView;
        this.invalidPasswordView = invalidPasswordView;
        this.invalidNameView = invalidNameView;
        this.femaleRadio = femaleRadio;
        this.maleRadio = maleRadio;
        this.saveView = saveView;
        this.signOutView = signOutView;
    }
}
