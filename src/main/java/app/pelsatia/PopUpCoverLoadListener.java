/*
 * Runs when the banner image has finished loading. It hides the progress bar, shows the bitmap in
 * the image view and then clears the activity's loading flag, in that order. Each binding read
 * throws Kotlin's uninitialized-property exception if the activity's binding was never set.
 */
package app.pelsatia;

import android.graphics.Bitmap;
import android.view.View;

import com.belrinor.mundoplus.banner.ui.PelsaTiaActivity;

import databinding.PopUpBannerBinding;

import app.analytics.ImageTask;

import kotlin.jvm.internal.Intrinsics;

public final class PopUpCoverLoadListener implements ImageTask.OnImageListener {
    public final PelsaTiaActivity activity;

    public PopUpCoverLoadListener(PelsaTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageReady(Bitmap loadedImage) {
        PopUpBannerBinding pelsaTiaBinding = activity.binding;
        if (pelsaTiaBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        pelsaTiaBinding.progressBar.setVisibility(View.GONE);
        PopUpBannerBinding pelsaTiaBinding2 = activity.binding;
        if (pelsaTiaBinding2 != null) {
            pelsaTiaBinding2.imageView.setImageBitmap(loadedImage);
            // Loading is cleared only after the image is set, so the flag stays on if either
            // binding check throws.
            activity.setLoading(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
