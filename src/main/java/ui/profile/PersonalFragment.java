/*
 * Shows a profile form for name, email, password and gender, and passes save and sign-out requests
 * to the host that attached it. onCreateView finds each required child view and builds the
 * binding, failing with the first missing id. onViewCreated fills name and email from UserPrefs
 * and sends both action views to onClick. Save checks name, then email, then password, stops at
 * the first failure, and only a fully valid form becomes a field map for saveProfile. Between
 * onStart and onStop the fragment is subscribed to the default EventBus, so each ErrorEvent shows
 * a host message and marks the fields named in its FormErrors.
 */
package ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.account.UserPrefs;
import app.databinding.PersonalBinding;
import app.error.ErrorEvent;
import app.error.FormErrors;
import com.belrinor.mundoplus.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import kotlin.Unit;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class PersonalFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroy. Every use passes it through checkNotNull, so a
     * read while it is null throws instead of touching stale views.
     */
    public PersonalBinding binding;
    /**
     * The attached host, set in onAttach and cleared in onDetach. Each call site tests it for
     * null, so actions after detach do nothing.
     */
    public PersonalListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal, group, false);
        // Holds the id being looked up at each step, so if a lookup returns null, the error after
        // the chain names that view. For example, a layout without mRadioButtonMale ends the chain
        // with missingId set to that id.
        int missingId = 2131362252;
        // The first two views are found by raw numeric ids instead of R constants, so these ids
        // must match the generated ids for this layout.
        EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131362252);
        if (editText != null) {
            missingId = 2131362257;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, 2131362257);
            if (editText2 != null) {
                missingId = R.id.mEditTextYourName;
                EditText editText3 = (EditText) ViewBindings.findChildViewById(view, R.id.mEditTextYourName);
                if (editText3 != null) {
                    missingId = R.id.mInvalidEmail;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.mInvalidEmail);
                    if (textView != null) {
                        missingId = R.id.mInvalidPassword;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.mInvalidPassword);
                        if (textView2 != null) {
                            missingId = R.id.mInvalidYourName;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.mInvalidYourName);
                            if (textView3 != null) {
                                missingId = R.id.mRadioButtonFemale;
                                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.mRadioButtonFemale);
                                if (radioButton != null) {
                                    missingId = R.id.mRadioButtonMale;
                                    RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.mRadioButtonMale);
                                    if (radioButton2 != null) {
                                        missingId = R.id.mTextViewSave;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewSave);
                                        if (textView4 != null) {
                                            missingId = R.id.mTextViewSignOut;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.mTextViewSignOut);
                                            if (textView5 != null) {
                                                // The layout root must be a NestedScrollView, or
                                                // this cast throws ClassCastException.
                                                NestedScrollView root = (NestedScrollView) view;
                                                // The binding constructor takes the views in this
                                                // order, and from here on the rest of the fragment
                                                // reaches its views only through the binding.
                                                kotlin.jvm.internal.Intrinsics.checkNotNull(binding = new PersonalBinding(root, editText, editText2, editText3, textView, textView2, textView3, radioButton, radioButton2, textView4, textView5));
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                return root;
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
        // Reached only when a lookup returned null. The resource name of the failed id goes into
        // the NullPointerException message.
        String string = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped here and assigned again only in onCreateView, so code that reads it must not
        // run between the two.
        this.binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no later click or event calls into a host that is no longer attached.
        this.listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isRegistered guards register here, and unregister in onStop, so each runs only when needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // This runs after onCreateView returns, so the binding is already set. Name and email are
        // copied from the values stored in UserPrefs.
        PersonalBinding personalBinding = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding);
        personalBinding.nameInput.setText(((UserPrefs) UserPrefs.Companion.requireInstance()).getName());
        PersonalBinding personalBinding2 = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding2);
        personalBinding2.emailInput.setText(((UserPrefs) UserPrefs.Companion.requireInstance()).getEmail());
        PersonalBinding personalBinding3 = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding3);
        personalBinding3.emailInput.setEnabled(((UserPrefs) UserPrefs.Companion.requireInstance()).getEmail().length() == 0);
        PersonalBinding personalBinding4 = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding4);
        // Both action views use this fragment as their listener, and onClick tells them apart by
        // view id.
        personalBinding4.signOutView.setOnClickListener((android.view.View.OnClickListener) this);
        PersonalBinding personalBinding5 = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding5);
        personalBinding5.saveView.setOnClickListener((android.view.View.OnClickListener) this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, and the view updates
     * below need the event to be posted from the main thread. The subscription exists only between
     * onStart and onStop, while the binding is set.
     */
    @Subscribe
    public final void onAnErrorHandler(ErrorEvent anErrorHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(anErrorHandler, "anErrorHandler");
        PersonalListener personalListener = this.listener;
        // The host shows the event's message for every event, whether or not the event carries
        // field errors.
        if (personalListener != null) {
            personalListener.showError(anErrorHandler.message);
        }
        FormErrors formErrors = anErrorHandler.listener;
        if (formErrors != null) {
            // Each non-empty error selects its input and shows the text under it. An empty error
            // leaves that field's earlier state as it was, so old marks are cleared only by the
            // save checks.
            if (formErrors.nameError.length() > 0) {
                PersonalBinding personalBinding = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding);
                personalBinding.nameInput.setSelected(true);
                PersonalBinding personalBinding2 = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding2);
                personalBinding2.invalidNameView.setText(formErrors.nameError);
            }
            if (formErrors.emailError.length() > 0) {
                PersonalBinding personalBinding = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding);
                personalBinding.emailInput.setSelected(true);
                PersonalBinding personalBinding3 = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding3);
                personalBinding3.invalidEmailView.setText(formErrors.emailError);
            }
            if (formErrors.passwordError.length() > 0) {
                PersonalBinding personalBinding = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding);
                personalBinding.passwordInput.setSelected(true);
                PersonalBinding personalBinding4 = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding4);
                personalBinding4.invalidPasswordView.setText(formErrors.passwordError);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch below, so the click is
        // ignored.
        Integer id;
        if (view == null) {
            id = null;
        } else {
            id = view.getId();
        }
        // Any id other than sign-out lands here, and only the save id does any work. Sign-out is
        // handled in the else branch at the end.
        if (id == null || id.intValue() != R.id.mTextViewSignOut) {
            if (id != null && id.intValue() == R.id.mTextViewSave) {
                PersonalBinding personalBinding = this.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding);
                CharSequence charSequence = personalBinding.nameInput.getText();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(charSequence, "binding.mEditTextYourName.text");
                // valid stays true only if all three checks pass. The checks run in order and stop
                // at the first failure, so with an empty name, the email and password messages
                // keep whatever they showed before.
                boolean valid = true;
                boolean nameValid;
                // Only emptiness is tested, so a name made only of spaces passes.
                if (charSequence.length() > 0) {
                    PersonalBinding personalBinding2 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding2);
                    personalBinding2.nameInput.setSelected(false);
                    PersonalBinding personalBinding3 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding3);
                    personalBinding3.invalidNameView.setText("");
                    nameValid = true;
                } else {
                    PersonalBinding personalBinding4 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding4);
                    personalBinding4.nameInput.setSelected(true);
                    PersonalBinding personalBinding5 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding5);
                    personalBinding5.invalidNameView.setText(getString(R.string.invalid_username));
                    nameValid = false;
                }
                if (nameValid) {
                    Pattern pattern = Patterns.EMAIL_ADDRESS;
                    PersonalBinding personalBinding6 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding6);
                    boolean emailValid;
                    // The whole email text must match Patterns.EMAIL_ADDRESS. The check also runs
                    // when the input is disabled, since it then holds the stored address.
                    if (pattern.matcher(personalBinding6.emailInput.getText()).matches()) {
                        PersonalBinding personalBinding7 = this.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding7);
                        personalBinding7.emailInput.setSelected(false);
                        PersonalBinding personalBinding8 = this.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding8);
                        personalBinding8.invalidEmailView.setText("");
                        emailValid = true;
                    } else {
                        PersonalBinding personalBinding9 = this.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding9);
                        personalBinding9.emailInput.setSelected(true);
                        PersonalBinding personalBinding10 = this.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding10);
                        personalBinding10.invalidEmailView.setText(getString(R.string.invalid_email));
                        emailValid = false;
                    }
                    if (emailValid) {
                        PersonalBinding personalBinding11 = this.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding11);
                        CharSequence charSequence2 = personalBinding11.passwordInput.getText();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(charSequence2, "binding.mEditTextPassword.text");
                        boolean passwordValid;
                        // An empty password passes; otherwise it must be longer than five characters.
                        passwordCheck:
                        {
                            // The break skips the success lines and leaves passwordValid false.
                            // With "abc12" (5 characters) the check fails, with "abc123" (6) it
                            // passes, and an empty field skips the length test and passes.
                            if (charSequence2.length() != 0) {
                                PersonalBinding personalBinding12 = this.binding;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding12);
                                if (personalBinding12.passwordInput.getText().length() <= 5) {
                                    PersonalBinding personalBinding13 = this.binding;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding13);
                                    personalBinding13.passwordInput.setSelected(true);
                                    PersonalBinding personalBinding14 = this.binding;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding14);
                                    personalBinding14.invalidPasswordView.setText(getString(R.string.invalid_password_8));
                                    passwordValid = false;
                                    break passwordCheck;
                                }
                            }
                            PersonalBinding personalBinding15 = this.binding;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding15);
                            personalBinding15.passwordInput.setSelected(false);
                            PersonalBinding personalBinding16 = this.binding;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding16);
                            personalBinding16.invalidPasswordView.setText("");
                            passwordValid = true;
                        }
                        // At this point name and email have passed, so a failed password alone
                        // turns valid false.
                        if (!passwordValid) {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
                if (valid) {
                    // Name, email and password are always put, and the password may be empty.
                    // Gender is added only when a radio button is checked, and male is tested
                    // first.
                    HashMap<String, String> hashMap = new HashMap<>();
                    PersonalBinding personalBinding17 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding17);
                    hashMap.put("name", personalBinding17.nameInput.getText().toString());
                    PersonalBinding personalBinding18 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding18);
                    hashMap.put("email", personalBinding18.emailInput.getText().toString());
                    PersonalBinding personalBinding19 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding19);
                    hashMap.put("password", personalBinding19.passwordInput.getText().toString());
                    PersonalBinding personalBinding20 = this.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding20);
                    if (personalBinding20.maleRadio.isChecked()) {
                        // The gender value is the localized label from string resources, so the
                        // text sent depends on the device language.
                        String string = getString(R.string.male);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.male)");
                        hashMap.put("gender", string);
                    } else {
                        PersonalBinding personalBinding21 = this.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(personalBinding21);
                        if (personalBinding21.femaleRadio.isChecked()) {
                            String string2 = getString(R.string.female);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.female)");
                            hashMap.put("gender", string2);
                        }
                    }
                    // Without an attached host, the built map is discarded.
                    PersonalListener personalListener = this.listener;
                    if (personalListener != null) {
                        personalListener.saveProfile(hashMap);
                    }
                }
            }
        } else {
            // Sign-out is passed to the host without checking the form.
            PersonalListener personalListener = this.listener;
            if (personalListener != null) {
                personalListener.signOut();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The type check comes after super.onAttach. A context that does not implement
        // PersonalListener makes attach fail with ClassCastException, and listener is never set.
        super.onAttach(context);
        if (!(context instanceof PersonalListener)) {
            throw new ClassCastException(context + " must implement OnListener.");
        }
        this.listener = (PersonalListener) context;
    }

    /**
     * Implemented by the host context that onAttach receives.
     */
    public interface PersonalListener {
        /**
         * Called from onClick when the sign-out view is tapped.
         */
        Unit signOut();

        /**
         * Receives the message of each ErrorEvent delivered while the fragment is subscribed.
         */
        Unit showError(String message);

        /**
         * Receives the map built when a save passes all checks: keys name, email and password,
         * plus gender when one is chosen.
         */
        Unit saveProfile(HashMap<String, String> fields);
    }
}
