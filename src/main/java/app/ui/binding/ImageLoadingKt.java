/*
 * Loads remote images into ImageViews with Glide in three styles: magazine covers, logos and
 * category covers. Each loader takes a bit mask whose set bits put back default arguments, and it
 * uses the placeholder drawable as the error image too. Each attaches a listener that calls the
 * finish callback once the load ends, whether it succeeds or fails. loadMagazineImage$default and
 * loadImage forward unchanged to loadMagazineImage. Devices on API 26 or newer decode ARGB_8888,
 * and older ones prefer RGB_565, which takes half the bytes per pixel.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import blur.BlurTransformation;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.belrinor.mundoplus.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class ImageLoadingKt {
    // The bits of i2 mark the arguments that take their default value.
    public static void loadMagazineImage(ImageView imageView, String str, int i, boolean z, boolean z2, Function0 function0, int i2) {
        // Bit 2 picks the magazine placeholder, bit 4 keeps the memory cache in use, bit 8 turns
        // rounded cropping on, and bit 16 picks the do-nothing callback. Bit 1 is never tested, so
        // the URL is always used as passed. Example: a mask of 6 keeps the caller's crop flag and
        // callback but uses the default placeholder and memory caching.
        if ((i2 & 2) != 0) {
            i = R.drawable.placeholder_magazine;
        }
        if ((i2 & 4) != 0) {
            z = false;
        }
        if ((i2 & 8) != 0) {
            z2 = true;
        }
        Function0 onLoadingFinished = function0;
        if ((i2 & 16) != 0) {
            onLoadingFinished = DefaultMagazineLoaded.INSTANCE;
        }
        // Without bit 16, a null callback from the caller fails here, before any request is built.
        Intrinsics.checkNotNullParameter(onLoadingFinished, "onLoadingFinished");
        MagazineLoadListener listener = new MagazineLoadListener(onLoadingFinished);
        // A 300 ms fade with cross-fading on, so the placeholder fades out while the image fades
        // in instead of staying underneath it.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        RequestBuilder builder = (RequestBuilder) Glide.with(imageView).load(str).format(Build.VERSION.SDK_INT >= 26 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        if (z2) {
            // The image is center-cropped first and then given a 15 pixel corner radius, so the
            // rounded corners are cut from the cropped image.
            builder.transform(new CenterCrop(), new RoundedCorners(15));
        }
        // DATA stores the downloaded source bytes on disk rather than the transformed result. z
        // turns off only the memory cache.
        RequestBuilder request = ((RequestBuilder) ((RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.DATA)).skipMemoryCache(z)).apply(RequestOptions.placeholderOf(i).error(i)).listener(listener);
        TransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.transition(crossFadeFactory);
        // into starts the request and binds it to the view, and a later load into the same view
        // replaces it.
        request.transition(transitionOptions).into(imageView);
    }

    /** The name Kotlin gives the defaults bridge of loadMagazineImage; i2 is the same mask. */
    public static void loadMagazineImage$default(ImageView imageView, String str, int i, boolean z, boolean z2, Function0 function0, int i2) {
        loadMagazineImage(imageView, str, i, z, z2, function0, i2);
    }

    /** Another name callers use for loadMagazineImage, with the same arguments and mask. */
    public static void loadImage(ImageView imageView, String str, int i, boolean z, boolean z2, Function0 function0, int i2) {
        loadMagazineImage(imageView, str, i, z, z2, function0, i2);
    }

    public static void loadLogoImage(ImageView imageView, String str, int i, boolean z, boolean z2, Function0 function0, int i2) {
        // Same mask as the magazine loader, but with the logo placeholder. z2 and bit 8 have no
        // effect, because logos get a fixed corner rounding and no crop.
        if ((i2 & 2) != 0) {
            i = R.drawable.placeholder_logo_1x2;
        }
        if ((i2 & 4) != 0) {
            z = false;
        }
        // Starts from the default callback and swaps in the caller's only when bit 16 is clear.
        // This is the reverse of the other loaders, with the same result.
        Function0 onLoadingFinished = DefaultLogoLoaded.INSTANCE;
        if ((i2 & 16) == 0) {
            onLoadingFinished = function0;
        }
        Intrinsics.checkNotNullParameter(onLoadingFinished, "onLoadingFinished");
        LogoLoadListener listener = new LogoLoadListener(onLoadingFinished);
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        BaseRequestOptions builder = Glide.with(imageView).load(str);
        // A 1 pixel corner radius, with no center crop before it.
        builder.transform(new RoundedCorners(1));
        // override passes Integer.MIN_VALUE as the width, which is Glide's SIZE_ORIGINAL marker,
        // and fixes the height at 25 pixels.
        RequestBuilder request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) builder.format(Build.VERSION.SDK_INT >= 26 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)).diskCacheStrategy(DiskCacheStrategy.DATA)).skipMemoryCache(z)).override(Integer.MIN_VALUE, 25)).apply(RequestOptions.placeholderOf(i).error(i)).listener(listener);
        TransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.transition(crossFadeFactory);
        request.transition(transitionOptions).into(imageView);
    }

    public static void loadCategoryImage(ImageView imageView, String str, int i, Function0 function0, int i2) {
        // This loader takes fewer arguments, so its bits differ: bit 2 picks the category
        // placeholder and bit 4 the do-nothing callback.
        if ((i2 & 2) != 0) {
            i = R.drawable.ic_placeholder_category_cover;
        }
        Function0 onLoadingFinished = function0;
        if ((i2 & 4) != 0) {
            onLoadingFinished = DefaultCategoryLoaded.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(onLoadingFinished, "onLoadingFinished");
        CategoryLoadListener listener = new CategoryLoadListener(onLoadingFinished);
        // Cross-fading is off here, so the image fades in over the placeholder without the
        // placeholder fading out.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
        RequestBuilder<Drawable> builder = (RequestBuilder) Glide.with(imageView).load(str).format(Build.VERSION.SDK_INT >= 26 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        TransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.transition(crossFadeFactory);
        // These options add a BlurTransformation built with 100, which Glide applies to the loaded
        // image, not to the placeholder or error drawable. No cache strategy is set, so Glide's
        // defaults apply.
        builder.transition(transitionOptions).listener(listener).apply(((RequestOptions) RequestOptions.placeholderOf(i).transform(new BlurTransformation(100))).error(i)).into(imageView);
    }
}
