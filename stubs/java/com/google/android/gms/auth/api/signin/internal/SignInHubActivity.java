/*
 * Plain stand-in for Google Sign-In's SignInHubActivity (an outside sign-in service, not rebuilt
 * here): no account picker opens, the attempt ends at once as cancelled.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
