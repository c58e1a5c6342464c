package com.belrinor.mundoplus.authenticate.ui;

import android.os.Bundle;

import com.belrinor.mundoplus.R;

import app.billing.BaseSocialActivity;
import app.billing.ListenerFragment;
import app.ui.events.ClickAction;

/**
 * Hosts the sign-up form (SignUpFragment) with its social buttons. The form stores the user and
 * shows the signed-up alert through showAlert; confirming it closes this screen with RESULT_OK.
 */
public final class SignUpActivity extends BaseSocialActivity implements ListenerFragment.OnActionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        findViewById(R.id.mImageButtonBack).setOnClickListener(new ClickAction(this));
    }

    @Override
    public void onAlertConfirmed() {
        super.onAlertConfirmed();
        setResult(RESULT_OK);
        finish();
    }

    /** The form does not call it. */
    @Override
    public void onClose() {
    }

    /** The form does not call it. */
    @Override
    public void onDismiss() {
    }

    /** The form does not call it. */
    @Override
    public void onSubscribe() {
    }

    /** The form does not call it. */
    @Override
    public void onConfirm() {
    }
}
