@file:JvmName("CollectionUtils")

package utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Adds fragment to containerId (the activity's content view unless given), tagged with its class
 * name. addToBackStack puts the transaction on the back stack under that name; allowStateLoss
 * commits even after the state was saved. Called as addFragment(fragment, true) from Kotlin and as
 * CollectionUtils.addFragment(activity, fragment, false, false, id) from Java.
 */
fun AppCompatActivity.addFragment(
    fragment: Fragment,
    addToBackStack: Boolean = false,
    allowStateLoss: Boolean = false,
    containerId: Int = android.R.id.content
) {
    val transaction = supportFragmentManager.beginTransaction()
        .add(containerId, fragment, fragment::class.java.simpleName)
    if (addToBackStack) {
        transaction.addToBackStack(fragment::class.java.simpleName)
    }
    if (allowStateLoss) {
        transaction.commitAllowingStateLoss()
    } else {
        transaction.commit()
    }
}
