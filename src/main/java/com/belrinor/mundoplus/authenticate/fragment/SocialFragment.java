/*
 * Inflates three provider icons and sends their taps through one onClick, which picks the start
 * method by view id. The fragment keeps no state of its own; each sign-in flow runs in the host
 * activity.
 */
package com.belrinor.mundoplus.authenticate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrinor.mundoplus.R;

/**
 * The Google, Facebook and Twitter sign-in buttons of the sign-in forms. A tap goes to the host
 * activity, which must implement SocialListener (BaseSocialActivity does).
 */
public final class SocialFragment extends Fragment implements View.OnClickListener {

    public interface SocialListener {
        void startGoogleSignIn();

        void startFacebookLogin();

        void startTwitterLogin();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        view.findViewById(R.id.googleIcon).setOnClickListener(this);
        view.findViewById(R.id.fbIcon).setOnClickListener(this);
        view.findViewById(R.id.twitterIcon).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The cast runs on each tap, not when the fragment attaches, so a host without
        // SocialListener fails only when an icon is tapped, with a ClassCastException;
        // requireActivity throws if the fragment is detached.
        SocialListener listener = (SocialListener) requireActivity();
        int id = view.getId();
        if (id == R.id.googleIcon) {
            listener.startGoogleSignIn();
        } else if (id == R.id.fbIcon) {
            listener.startFacebookLogin();
        } else if (id == R.id.twitterIcon) {
            // Any other view id falls through and does nothing.
            listener.startTwitterLogin();
        }
    }
}
