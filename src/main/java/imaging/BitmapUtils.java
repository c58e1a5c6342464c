package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The image helpers FileUtils.compressImageFile stands on: its coroutine switch, and decoding,
 * scaling and compressing a picked image.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** kotlinx.coroutines withContext: runs block in context and resumes continuation with its result. */
    public static <T> Object withContext(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, Continuation<? super T> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Decodes uri at the largest power-of-two reduction that still leaves it at least width x
     * height, so that scaleBitmap can bring it to size; null when it cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int width, int height, ScaleMode mode) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileUtils.decodeBitmap(context, uri, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return FileUtils.decodeBitmap(context, uri, options);
    }

    /**
     * FIT scales the bitmap to lie within width x height, keeping its aspect ratio; CROP scales it to
     * cover width x height and cuts the middle out.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode mode) {
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        float scale = mode == ScaleMode.FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (mode == ScaleMode.FIT) {
            return scaled;
        }
        int cropWidth = Math.min(width, scaled.getWidth());
        int cropHeight = Math.min(height, scaled.getHeight());
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - cropWidth) / 2, (scaled.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** PNG is lossless, so a .png file gets 100; any other file 80. */
    public static int getCompressionQuality(File file) {
        return file.getName().endsWith(".png") ? 100 : 80;
    }
}
