/*
 * Shows the banner from the intent's config and keeps taps from acting until its media is ready.
 * onCreate sets the shared loading flag, picks the video or image path and hides the other view.
 * On the video path, onPrepared clears the flag. On the image path, ImageTask is handed a
 * PopUpCoverLoadListener that holds this activity, and so can reach the public setLoading. onClick
 * reads loading first and ignores taps while it is set.
 */
package com.belrinor.mundoplus.banner.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belrinor.mundoplus.R;

import app.analytics.ImageTask;
import app.banner.BannerConfig;
import app.billing.BaseActivity;
import app.pelsatia.PopUpCoverLoadListener;
import app.pelsatia.PopUpSeekListener;
import databinding.PopUpBannerBinding;

/**
 * Pop-up banner the readers open when a reading event answers type "popup" (extra popup_key, a
 * BannerConfig): its cover image, or its video when the content type is "video". A tap, once
 * loaded, opens the banner's link and closes; a video whose config is enabled closes at its end.
 */
public final class PelsaTiaActivity extends BaseActivity implements View.OnClickListener {
    public PopUpBannerBinding binding;
    public BannerConfig config;
    /**
     * Set by onCreate and cleared once the content is ready; taps are ignored while it is true.
     */
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PopUpBannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra must be present: config is dereferenced just below.
        config = (BannerConfig) getIntent().getSerializableExtra(getString(R.string.popup_key));
        binding.rootLayout.setOnClickListener(this);
        setLoading(true);
        // The cover's URL serves both paths, as the video URI or as the image to fetch.
        String url = config.banner.cover.getUrl();
        if ("video".equals(config.banner.contentType)) {
            binding.imageView.setVisibility(View.GONE);
            binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The spinner goes and taps are allowed before playback starts.
                    binding.progressBar.setVisibility(View.GONE);
                    setLoading(false);
                    player.setOnSeekCompleteListener(new PopUpSeekListener(PelsaTiaActivity.this));
                    binding.videoView.start();
                }
            });
            binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // With enabled false, the finished video stays on screen until a tap.
                    if (config.enabled) {
                        finish();
                    }
                }
            });
            binding.videoView.setVideoURI(Uri.parse(url));
        } else {
            binding.videoView.setVisibility(View.GONE);
            // The listener is handed this activity.
            new ImageTask(new PopUpCoverLoadListener(this)).execute(url);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onClick(View v) {
        // A tap before the content shows opens nothing and leaves the screen open.
        if (loading) {
            return;
        }
        // An empty link skips the deep link, but the tap still closes the screen.
        if (config.banner.link.length() > 0) {
            openDeepLink(v, config.banner.link);
        }
        finish();
    }
}
