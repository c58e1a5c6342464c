/*
 * Holds a FrameLayout container, a caption text and a VideoView. The video view is stored under
 * two names that share one object, so starting, pausing or seeking through either name acts on the
 * same playback.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

public final class VideoBinding {
    @NonNull
    public final TextView captionText;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final VideoView videoView;
    /** videoView under the name ClickAction reads. */
    @NonNull
    public final VideoView mVideoView;

    public VideoBinding(
            @NonNull FrameLayout containerLayout,
            @NonNull TextView captionText,
            @NonNull VideoView videoView) {
        this.containerLayout = containerLayout;
        this.captionText = captionText;
        this.videoView = videoView;
        this.mVideoView = videoView;
    }
}
