/*
 * Reads an image from a content URI, shrinks it to fit within 1280x720, and writes it as a
 * timestamped PNG in the app's files directory. It can also copy that file to a path the caller
 * gives. compressImageFile hands the work to a coroutine on the IO dispatcher. The coroutine's
 * invokeSuspend reads the image bounds through decodeBitmap, works out the target size, gets a
 * scaled bitmap from BitmapUtils, writes the file and returns a path string.
 */
package imaging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;

import kotlin.Unit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class FileUtils {
    // Scales the image down and saves it as a PNG; resolves to the saved path, or "" on failure
    public static final Object compressImageFile(final Activity activity, final String destinationPath, final boolean copyToDestination, final Uri uri, final kotlin.coroutines.Continuation<? super String> continuation) {
        // The coroutine is given the four inputs and a null continuation. BitmapUtils.withContext
        // receives the IO dispatcher and the caller's continuation.
        return BitmapUtils.withContext(Dispatchers.getIO(), new CompressImageFileCoroutine(destinationPath, activity, uri, copyToDestination, null), continuation);
    }

    /**
     * Opens the URI read-only through the content resolver and decodes from its file descriptor,
     * using options when they are given. When inJustDecodeBounds is set, the decoder returns null
     * and only fills outWidth and outHeight. The finally block closes the descriptor even when
     * decoding throws. A URI that cannot be opened makes openFileDescriptor throw
     * FileNotFoundException.
     */
    public static final Bitmap decodeBitmap(final Context context, final Uri uri, final BitmapFactory.Options options) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        final ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        try {
            return (options != null) ? BitmapFactory.decodeFileDescriptor((parcelFileDescriptor != null) ? parcelFileDescriptor.getFileDescriptor() : null, null, options) : BitmapFactory.decodeFileDescriptor((parcelFileDescriptor != null) ? parcelFileDescriptor.getFileDescriptor() : null);
        } finally {
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        }
    }

    /**
     * Holds the image inputs. create copies them into a new instance bound to a continuation, and
     * invokeSuspend does all the work in one step, with no suspension points.
     */
    @DebugMetadata(c = "com.belrinor.mundoplus.care.ui.util.FileUtilsKt$compressImageFile$2", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
    static final class CompressImageFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
    {
        final Uri uri;
        final Activity activity;
        final boolean copyToDestination;
        final String destinationPath;

        CompressImageFileCoroutine(final String destinationPath, final Activity activity, final Uri uri, final boolean copyToDestination, final kotlin.coroutines.Continuation<?> continuation) {
            // The arity of 2 matches the two arguments of invoke(scope, continuation).
            super(2, (kotlin.coroutines.Continuation) continuation);
            this.uri = uri;
            this.activity = activity;
            this.copyToDestination = copyToDestination;
            this.destinationPath = destinationPath;
        }

        @Override
        public final kotlin.coroutines.Continuation<Unit> create(final Object value, final kotlin.coroutines.Continuation<?> continuation) {
            return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new CompressImageFileCoroutine(this.destinationPath, this.activity, this.uri, this.copyToDestination, continuation);
        }

        @Override
        public Object invoke(final Object scope, final Object continuation) {
            // Each call builds a fresh instance through create and runs invokeSuspend on it, so no state carries
            // over between runs.
            return ((CompressImageFileCoroutine)(kotlin.coroutines.Continuation)this.create(scope, (kotlin.coroutines.Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows when the coroutine is resumed with a failure. invoke always passes Unit.
            ResultKt.throwOnFailure(result);
            try {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "<this>");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.uri, "uri");
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode reads only the image header, so the call below returns null
                // and the real size lands in outWidth and outHeight.
                options.inJustDecodeBounds = true;
                decodeBitmap(this.activity, this.uri, options);
                float height = (float)options.outHeight;
                float width = (float)options.outWidth;
                final float aspectRatio = width / height;
                // Fit the bounds into 1280x720 while keeping the aspect ratio
                if (height > 720.0f || width > 1280.0f) {
                    // 1.7777778 is 1280/720. Example: 3000x2000 has ratio 1.5, so the width
                    // becomes 3000*720/2000 = 1080 and the result is 1080x720. At 4000x1500 the
                    // ratio is 2.67, so the height becomes 1280/4000*1500 = 480 and the result is
                    // 1280x480. 1920x1080 matches the ratio exactly and becomes 1280x720. An image
                    // inside both limits keeps its size.
                    if (aspectRatio < 1.7777778f) {
                        width *= 720.0f / height;
                        height = 720.0f;
                    }
                    else {
                        if (aspectRatio > 1.7777778f) {
                            height = 1280.0f / width * height;
                        }
                        else {
                            height = 720.0f;
                        }
                        width = 1280.0f;
                    }
                }
                // The casts truncate. For example, 1001x1000 gives a width of 720.72, which
                // becomes 720.
                final int targetHeight = (int)height;
                final int targetWidth = (int)width;
                Bitmap decodeBitmap = null;
                try {
                    // Decodes the full image only to log its size. Any exception here is printed
                    // and does not stop the rest of the work.
                    final Bitmap originalBitmap = decodeBitmap(this.activity, this.uri, null);
                    final StringBuilder sb = new StringBuilder();
                    sb.append("original bitmap height");
                    Integer originalHeight;
                    if (originalBitmap == null) {
                        originalHeight = null;
                    }
                    else {
                        originalHeight = originalBitmap.getHeight();
                    }
                    sb.append(originalHeight);
                    sb.append(" width");
                    sb.append((originalBitmap == null) ? null : Integer.valueOf(originalBitmap.getWidth()));
                    Log.d("FileUtils", sb.toString());
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("Dynamic height");
                    sb2.append(targetHeight);
                    sb2.append(" width");
                    sb2.append(targetWidth);
                    Log.d("FileUtils", sb2.toString());
                }
                catch (Exception ex) {
                    ((Throwable)ex).printStackTrace();
                }
                final Activity activity = this.activity;
                final Uri uri = this.uri;
                final ScaleMode fit = ScaleMode.FIT;
                final Bitmap decodedBitmap = BitmapUtils.decodeScaledBitmap(activity, uri, targetWidth, targetHeight, fit);
                if (decodedBitmap != null) {
                    // A bitmap no larger than 800 on either side is used as decoded. A larger one
                    // is scaled again to the target size in FIT mode.
                    if (decodedBitmap.getWidth() <= 800 && decodedBitmap.getHeight() <= 800) {
                        decodeBitmap = decodedBitmap;
                    }
                    else {
                        decodeBitmap = BitmapUtils.scaleBitmap(decodedBitmap, targetWidth, targetHeight, fit);
                    }
                }
                final StringBuilder sb3 = new StringBuilder();
                // Output goes to an Images folder under the app's internal files directory. The
                // result of mkdir is ignored, so a failed create shows up later as the
                // FileNotFoundException caught below.
                sb3.append(this.activity.getFilesDir());
                sb3.append("/Images");
                final File file = new File(sb3.toString());
                if (!file.exists()) {
                    file.mkdir();
                }
                final String absolutePath = file.getAbsolutePath();
                // The timestamp has six space-separated fields, with the hour on the 24-hour
                // clock.
                final String format = new SimpleDateFormat("yyyy MM dd HH mm ss", Locale.US).format(Calendar.getInstance().getTime());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy M\u2026ale.US).format(date.time)");
                // Spaces are removed from the timestamp, so the name is IMG_ followed by 14 digits
                // and .png. Two runs in the same second write to the same file, and the later one
                // overwrites the earlier.
                final File file2 = new File(absolutePath, "IMG_" + kotlin.text.StringsKt.replace(format, " ", "", false) + ".png");
                try {
                    // The stream creates the file before the null check, so a null bitmap still
                    // leaves an empty file.
                    final FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    if (decodeBitmap != null) {
                        // PNG is lossless, so Android ignores the quality value for this format.
                        decodeBitmap.compress(Bitmap.CompressFormat.PNG, BitmapUtils.getCompressionQuality(file2), fileOutputStream);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                catch (FileNotFoundException ex2) {
                    ((Throwable)ex2).printStackTrace();
                }
                catch (Exception ex3) {
                    ((Throwable)ex3).printStackTrace();
                }
                // A missing or empty file means nothing was written. The empty file left by a null
                // bitmap also takes the branch below.
                if (file2.exists() && file2.length() > 0L) {
                    final String absolutePath2 = file2.getAbsolutePath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath2, "tmpFile.absolutePath");
                    // The temp file and destinationPath go to FilesKt.copyTo, then the temp file is
                    // deleted. The delete result is only logged.
                    if (this.copyToDestination) {
                        final File file3 = new File(this.destinationPath);
                        // Passing true lets an existing destination file be replaced. An exception
                        // from the copy reaches the outer catch and gives an empty string.
                        kotlin.io.FilesKt.copyTo(file2, file3, true, 0);
                        Log.d("FileUtils", "copied file " + file3.getAbsolutePath());
                        Log.d("FileUtils", "Delete temp file " + file2.delete());
                    }
                    if (decodeBitmap != null) {
                        decodeBitmap.recycle();
                    }
                    if (this.copyToDestination) {
                        return this.destinationPath;
                    }
                    return absolutePath2;
                }
                if (decodeBitmap != null) {
                    decodeBitmap.recycle();
                }
                // No copy is made on this path, but with copyToDestination set, destinationPath is
                // still returned. Without it, the empty string is the result.
                if (this.copyToDestination) {
                    return this.destinationPath;
                }
                return "";
            }
            catch (Throwable ex4) {
                // Any throwable from the steps above, such as a URI that cannot be opened or a
                // failed copy, is printed and gives an empty string.
                ex4.printStackTrace();
                return "";
            }
        }
    }
}
