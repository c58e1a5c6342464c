/*
 * Plays a packaged intro video full-screen and reports to the host activity when it ends. onAttach
 * requires the activity to implement IntroListener. onCreateView builds the binding, and
 * onViewCreated sizes, loads and starts the video and wires the completion and skip handlers.
 * onPause and onResume keep the playback position across interruptions in savedPosition. The
 * binding exists only between onCreateView and onDestroyView, and the listener only between
 * onAttach and onDetach.
 */
package app.intro;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBindings;

import com.belrinor.mundoplus.R;

import app.account.DeviceInfoPreferences;
import app.billing.BaseFragment;
import app.databinding.VideoBinding;
import app.ui.events.ClickAction;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IntroFragment extends BaseFragment {
    public VideoBinding binding;
    public IntroListener listener;
    /**
     * Last playback position in milliseconds, written only when pausing a playing video; it starts
     * at 0, so the first resume seeks to the beginning.
     */
    public int savedPosition;

    public interface IntroListener {
        Unit onIntroFinished();

        Unit onIntroSkip();
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflatedView = layoutInflater.inflate(R.layout.fragment_intro, viewGroup, false);
        // i tracks which ID is being looked up, so the exception below names the first missing
        // view; if the skip view is found but the video view is not, the message names mVideoView.
        int i = R.id.mTextViewSkip;
        TextView skipView = ViewBindings.findChildViewById(inflatedView, R.id.mTextViewSkip);
        if (skipView != null) {
            i = R.id.mVideoView;
            VideoView videoView = ViewBindings.findChildViewById(inflatedView, R.id.mVideoView);
            if (videoView != null) {
                FrameLayout frameLayout = (FrameLayout) inflatedView;
                this.binding = new VideoBinding(frameLayout, skipView, videoView);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
                return frameLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the view hierarchy is not kept after the view is gone; no method that reads
        // binding may run after this.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoView videoView = this.binding.videoView;
        VideoView pausedView = null;
        // A video that is not playing is neither paused nor recorded, so savedPosition keeps its
        // earlier value.
        if (!videoView.isPlaying()) {
            videoView = null;
        }
        if (videoView != null) {
            videoView.pause();
            pausedView = videoView;
        }
        if (pausedView != null) {
            this.savedPosition = pausedView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoView videoView = this.binding.videoView;
        // Only a stopped video is restarted, at savedPosition; a video that is already playing is
        // left alone so it does not jump back.
        if (videoView.isPlaying()) {
            videoView = null;
        }
        if (videoView != null) {
            VideoView resumedView = this.binding.videoView;
            resumedView.seekTo(this.savedPosition);
            resumedView.start();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Activity activity = getActivity();
        // Builds an android.resource URI from the package name and a raw resource ID; if the
        // fragment has no activity, the text "null" ends up where the package should be.
        String format = "android.resource://" + (activity != null ? activity.getPackageName() : null) + '/' + 2131820582;
        // Width and height are both taken from the stored "height" value
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(((DeviceInfoPreferences) DeviceInfoPreferences.lazyInstance.getValue()).prefs.getInt("height", 0), ((DeviceInfoPreferences) DeviceInfoPreferences.lazyInstance.getValue()).prefs.getInt("height", 0));
        // A gravity value of 1 is Gravity.CENTER_HORIZONTAL, which centers the square video across
        // the width.
        layoutParams.gravity = 1;
        VideoView setupVideoView = this.binding.videoView;
        setupVideoView.setLayoutParams(layoutParams);
        setupVideoView.setVideoURI(Uri.parse(format));
        setupVideoView.requestFocus();
        setupVideoView.start();
        // Playback end reaches the host through IntroCompletionListener, and a tap on the skip
        // text is handled by ClickAction with this fragment.
        setupVideoView.setOnCompletionListener(new IntroCompletionListener(this));
        TextView textView = this.binding.captionText;
        textView.setOnClickListener(new ClickAction(this));
    }

    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must implement IntroListener; any other host fails at attach time with a
        // ClassCastException instead of failing later when the video ends.
        if (context instanceof IntroListener) {
            this.listener = (IntroListener) context;
            return;
        }
        throw new ClassCastException(context + " must implement OnListener.");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
