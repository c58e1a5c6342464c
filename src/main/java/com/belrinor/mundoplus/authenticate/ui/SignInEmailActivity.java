package com.belrinor.mundoplus.authenticate.ui;

import android.content.Intent;
import android.os.Bundle;

import com.belrinor.mundoplus.R;

import app.billing.BaseSocialActivity;
import app.billing.ListenerFragment;
import app.ui.events.ClickAction;

/**
 * Hosts the email sign-in form (SignInEmailFragment). The form stores the access token and calls
 * onClose; the profile is then loaded and the signed-in alert shown. Confirming it closes this
 * screen with RESULT_OK.
 */
public final class SignInEmailActivity extends BaseSocialActivity implements ListenerFragment.OnActionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_email);
        findViewById(R.id.mImageButtonBack).setOnClickListener(new ClickAction(this));
    }

    @Override
    public void onClose() {
        loadUserProfile();
    }

    /** "Sign up": the sign-up screen takes this one's place and answers this one's caller. */
    @Override
    public void onDismiss() {
        startActivity(new Intent(this, SignUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    /** The form does not call it. */
    @Override
    public void onSubscribe() {
    }

    /** The form does not call it. */
    @Override
    public void onConfirm() {
    }

    @Override
    public void onAlertConfirmed() {
        super.onAlertConfirmed();
        setResult(RESULT_OK);
        finish();
    }
}
