/*
 * Ties the magazine list fragment to the done and close buttons and closes on the server's answer.
 * Each FollowClickListener is given this activity and a kind, and the fragment is reachable
 * through the public field. Error and unauthorized events arrive over EventBus only between
 * onStart and onStop.
 */
package com.belrinor.mundoplus.follow.ui;

import android.content.Intent;
import android.os.Bundle;

import com.belrinor.mundoplus.R;
import com.belrinor.mundoplus.authenticate.ui.SignInActivity;

import app.billing.BaseActivity;
import app.error.ErrorEvent;
import app.error.UnauthorizedEvent;
import app.feedback.MagazinesToFollowFragment;
import follow.ui.FollowClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Follow onboarding, step two: MagazinesToFollowFragment (field F) lists the magazines; done sends
 * the picked ones and close leaves (FollowClickListener kinds 0 and 1). Confirming the server's
 * answer closes the screen.
 */
public final class MagazinesToFollowActivity extends BaseActivity {
    /** Read by FollowClickListener, which does nothing with it. */
    public static int G;

    public MagazinesToFollowFragment F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_setup);
        // A recreated activity finds the fragment under this tag, so no duplicate is added.
        F = (MagazinesToFollowFragment) getSupportFragmentManager().findFragmentByTag("MagazinesToFollowFragment");
        if (F == null) {
            F = new MagazinesToFollowFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, F, "MagazinesToFollowFragment").commit();
        }
        // Kind 0 goes on the confirm button and kind 1 on close.
        findViewById(R.id.mButtonConfirm).setOnClickListener(new FollowClickListener(this, 0));
        findViewById(R.id.mButtonClose).setOnClickListener(new FollowClickListener(this, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // onStart always registers, so this unregister needs no check.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onAlertConfirmed() {
        // Runs when the alert is confirmed.
        finish();
    }

    @Subscribe
    public void onAnErrorHandler(ErrorEvent event) {
        showSnackbar(findViewById(R.id.mCoordinatorLayout), event.message);
    }

    @Subscribe
    public void onUnauthorized(UnauthorizedEvent event) {
        // Sign-in is opened with startActivity, not for a result, and this screen stays open
        // beneath it.
        startActivity(new Intent(this, SignInActivity.class));
    }
}
