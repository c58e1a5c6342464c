package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import app.databinding.RequiredViews;

import com.belrinor.mundoplus.R;

/**
 * Views of the pop-up banner screen that the app.pelsatia listeners drive: the cover image, the
 * video and the loading indicator.
 */
public final class PopUpBannerBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final ProgressBar progressBar;

    public PopUpBannerBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull VideoView videoView,
            @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.videoView = videoView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static PopUpBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.pop_up_banner, null, false));
    }

    /** Each view is looked up by the id named like its field; a missing one throws. */
    @NonNull
    public static PopUpBannerBinding bind(@NonNull View rootView) {
        return new PopUpBannerBinding((FrameLayout) rootView,
                RequiredViews.find(rootView, R.id.imageView),
                RequiredViews.find(rootView, R.id.videoView),
                RequiredViews.find(rootView, R.id.progressBar));
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
