package com.belrinor.mundoplus.authenticate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrinor.mundoplus.R;

import app.billing.BaseSocialActivity;
import app.ui.events.ClickAction;

/**
 * The sign-in choice: the social buttons (SocialFragment; BaseSocialActivity signs in), and the
 * entries to email sign-in and to sign-up, both started for a result. A finished sign-in, here or
 * in either of them, closes this screen with the code its caller put under activity_result_code
 * (RESULT_OK when none), which the callers' result handlers compare.
 */
public final class SignInActivity extends BaseSocialActivity {

    /** Request code of the email sign-in and sign-up screens; 1 and 3 are Google's and Twitter's. */
    public static final int SIGN_IN_REQUEST = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        findViewById(R.id.mImageButtonClose).setOnClickListener(new ClickAction(this));
        findViewById(R.id.mSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(SignInActivity.this, SignInEmailActivity.class), SIGN_IN_REQUEST);
            }
        });
        findViewById(R.id.mTextViewSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(SignInActivity.this, SignUpActivity.class), SIGN_IN_REQUEST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_IN_REQUEST && resultCode == RESULT_OK) {
            finishSignedIn();
        }
    }

    /** A social sign-in ends at the signed-in alert: after its usual steps, this screen closes. */
    @Override
    public void onAlertConfirmed() {
        super.onAlertConfirmed();
        finishSignedIn();
    }

    private void finishSignedIn() {
        setResult(getIntent().getIntExtra(getString(R.string.activity_result_code), RESULT_OK));
        finish();
    }
}
