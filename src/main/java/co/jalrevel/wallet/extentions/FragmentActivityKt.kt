/*
 * Finds a fragment by tag, giving null when it is absent or not of type T.
 */
package co.jalrevel.wallet.extentions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

inline fun <reified T: Fragment> FragmentActivity.findFragmentByTagT(tag: String?): T? {
    return supportFragmentManager.findFragmentByTag(tag) as? T
}
