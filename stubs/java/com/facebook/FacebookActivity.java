/*
 * Plain stand-in for the Facebook SDK's FacebookActivity (Facebook Login, an outside sign-in
 * service, not rebuilt here): no login page opens, the attempt ends at once as cancelled.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
