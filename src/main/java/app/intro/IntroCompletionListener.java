/*
 * Reacts to the end of the intro video by telling the fragment's current IntroListener that the
 * intro has finished.
 */
package app.intro;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class IntroCompletionListener implements MediaPlayer.OnCompletionListener {
    public final IntroFragment fragment;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        IntroFragment introFragment = this.fragment;
        int i = IntroFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(introFragment, "this$0");
        IntroFragment.IntroListener introListener = introFragment.listener;
        if (introListener != null) {
            introListener.onIntroFinished();
        }
    }

    public IntroCompletionListener(IntroFragment introFragment) {
        this.fragment = introFragment;
    }
}
