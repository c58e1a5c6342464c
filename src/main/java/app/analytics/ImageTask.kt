/*
 * Downloads an image in the background and decodes it to a Bitmap. The Bitmap is re-encoded as PNG
 * and then as Base64 text, and onPostExecute decodes that text back into a Bitmap for
 * OnImageListener.
 */
package app.analytics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import tasks.TaskBase
import java.io.ByteArrayOutputStream
import java.net.URL

/**
 * Task class for downloading an image and passing it to the listener as a bitmap
 */
class ImageTask(
    var listener: OnImageListener
) : TaskBase("ImageTask") {

    interface OnImageListener {
        fun onImageReady(bitmap: Bitmap)
    }

    override fun doInBackground(vararg objects: Any?): Any? {
        val url = objects[0] as String
        val inputStream = URL(url).openStream()
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val array = byteArrayOutputStream.toByteArray()
        // The result is returned as a String because onPostExecute casts it back with "as String".
        return Base64.encodeToString(array, Base64.DEFAULT)
    }

    override fun onPostExecute(result: Any?) {
        val array = Base64.decode(result as String, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(array, 0, array.size)
        listener.onImageReady(bitmap)
    }
}
