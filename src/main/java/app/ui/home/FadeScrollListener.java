/*
 * Listens to a horizontal list inside an IssueListHolder and maps its scroll offset to an alpha
 * value. That alpha fades in the transparent header image and fades out the main image, hiding the
 * main image once it is mostly faded.
 */
package app.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class FadeScrollListener extends RecyclerView.OnScrollListener {

    @NonNull
    public final IssueListHolder holder;

    // Cross-fades the header images as the list scrolls horizontally
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The alpha is the horizontal scroll offset divided by 255; an offset of 51 gives 0.2, and
        // 0 gives 0.
        float alpha = (float) ((double) recyclerView.computeHorizontalScrollOffset() / 255);
        // The clamp keeps any offset above 255 at full alpha 1.
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }

        ((ImageView) this.holder.view.findViewById(R.id.mImageViewTransparent)).setAlpha(alpha);
        View holderView = this.holder.view;
        int imageViewId = R.id.mImageView;
        ((ImageView) holderView.findViewById(imageViewId)).setAlpha(1.0F - alpha);
        ((ImageView) this.holder.view.findViewById(imageViewId)).setVisibility(alpha > 0.5 ? View.GONE : View.VISIBLE);
    }

    public FadeScrollListener(@NonNull IssueListHolder holder) {
        super();
        this.holder = holder;
    }
}
