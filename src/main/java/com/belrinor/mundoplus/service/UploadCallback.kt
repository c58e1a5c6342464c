/*
 * Deletes the uploaded events file on success. An error leaves the file in place for the next
 * scheduled upload.
 */
package com.belrinor.mundoplus.service

import network.ResponseCallback
import java.io.File
import org.json.JSONObject
import response.ApiResponse

class UploadCallback(private val file: File) : ResponseCallback {
    override fun onSuccess(response: JSONObject) {
        file.delete()
    }

    override fun onError(response: ApiResponse) {}
}
