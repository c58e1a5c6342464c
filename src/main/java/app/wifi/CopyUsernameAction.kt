/*
 * Copies the Wi-Fi username from a WifiDialog to the clipboard and shows a short confirmation
 * toast. It can be handed over wherever a () -> Unit callback is taken.
 */
package app.wifi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.dialogs.WifiDialog
import com.belrinor.mundoplus.R
import com.belrinor.mundoplus.wifi.ui.WifiActivity
import kotlin.jvm.functions.Function0

class CopyUsernameAction constructor(
    private val activity: WifiActivity,
    private val wifiInfo: WifiDialog
) : Function0<Unit>{
    override fun invoke() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val userName = wifiInfo.username
        // The username serves as both the clip's label and its text; setPrimaryClip replaces
        // whatever the clipboard held.
        val clip = ClipData.newPlainText(userName, userName)
        clipboard.setPrimaryClip(clip)
        val copied = activity.getString(R.string.copied_to_clipboard)
        Toast.makeText(activity, copied, Toast.LENGTH_SHORT).show()
    }
}
