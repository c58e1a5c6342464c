/*
 * Stores the image picked or captured for CareActivity and passes it through
 * FileUtils.compressImageFile. With no data URI it falls back to imageName and the existing
 * imageUri; otherwise it uses the returned URI. It then points imageUri, imageFile and the path
 * label at imagePath.
 */
package app.care

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import com.belrinor.mundoplus.care.ui.CareActivity
import imaging.FileUtils
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("DEPRECATION")
@SuppressLint("SetTextI18n")
 suspend fun CareActivity.handleImageRequest(data: Intent?) {
    if (data?.data == null) {
        imagePath = imageName
        // The compressed result is discarded here, so imagePath stays imageName.
        imageUri?.let { suspendCoroutineUninterceptedOrReturn<String> { c -> FileUtils.compressImageFile(this, imagePath, true, it, c) } }
    } else {
        imageUri = data.data
        imagePath = imageUri?.path ?: ""
        // compressImageFile receives this coroutine's continuation and may resume it later; its
        // String result replaces imagePath.
        imagePath = imageUri?.let { suspendCoroutineUninterceptedOrReturn<String> { c -> FileUtils.compressImageFile(this, imagePath, false, it, c) } }.toString()
    }
    imageUri = Uri.fromFile(File(imagePath))
    // An empty path leaves imageFile and the label unchanged.
    if (imagePath.isNotEmpty()) {
        imageFile = File(imagePath)
        binding.pathText.text = imageUri?.path
    }
}
