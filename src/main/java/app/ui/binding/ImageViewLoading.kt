package app.ui.binding

import android.widget.ImageView
import com.belrinor.mundoplus.R

/*
 * The forms Kotlin callers import from this package. ImageLoadingKt is a Java class, so its static
 * loadMagazineImage is not a top-level function Kotlin can import; these pass on to it. Arguments
 * left out take the defaults that method gives its mask bits.
 */

fun ImageView.loadMagazineImage(
    url: String?,
    placeholder: Int = R.drawable.placeholder_magazine,
    skipMemoryCache: Boolean = false,
    centerCrop: Boolean = true,
    onLoadingFinished: () -> Unit = {}
) = ImageLoadingKt.loadMagazineImage(this, url, placeholder, skipMemoryCache, centerCrop, onLoadingFinished, 0)

fun loadMagazineImage(imageView: ImageView, url: String?, placeholder: Int) =
    imageView.loadMagazineImage(url, placeholder)

fun ImageView.loadImage(url: String?, placeholder: Int, skipMemoryCache: Boolean, centerCrop: Boolean) =
    loadMagazineImage(url, placeholder, skipMemoryCache, centerCrop)
