/*
 * Restarts the banner's video view after a media player seek finishes, but only when that player
 * reports it is playing.
 */
package app.pelsatia;

import android.media.MediaPlayer;

import com.belrinor.mundoplus.banner.ui.PelsaTiaActivity;

import databinding.PopUpBannerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PopUpSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final PelsaTiaActivity activity;

    public PopUpSeekListener(PelsaTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        PelsaTiaActivity pelsaTiaActivity = activity;
        // The activity is checked on each callback, so a listener built with null fails here
        // rather than deeper in the call.
        Intrinsics.checkNotNullParameter(pelsaTiaActivity, "this$0");
        // Resume the video once the seek has finished while playback is active
        if (mp.isPlaying()) {
            PopUpBannerBinding pelsaTiaBinding = pelsaTiaActivity.binding;
            // A null binding throws only while the player is playing; otherwise the binding is
            // never read.
            if (pelsaTiaBinding != null) {
                pelsaTiaBinding.videoView.start();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
