/*
 * Passes the advertising ID result to MainActivity.saveUserCode, and substitutes an "i-" prefixed
 * random UUID when the lookup fails.
 */
package com.belrinor.mundoplus.main.ui

import androidx.ads.identifier.AdvertisingIdInfo
import com.google.common.util.concurrent.FutureCallback
import java.util.UUID

class UserIdCallback(private val activity: MainActivity) : FutureCallback<AdvertisingIdInfo> {
    override fun onSuccess(adInfoObject: AdvertisingIdInfo?) {
        activity.saveUserCode(adInfoObject?.id)
    }

    override fun onFailure(t: Throwable) {
        activity.saveUserCode("i-" + UUID.randomUUID().toString())
    }
}
