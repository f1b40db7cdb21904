package co.jalrevel.wallet.payments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.WalletAppCompatActivity

/** Steps shared by the payment job tests (jobs 31-39). */
object Pay {
    val server get() = StartApp.server!!

    /** A second Jalrevel user, signed up through the app and then signed out (the app's own clearUserSettings). */
    fun otherUser(): String {
        val phone = Fixtures.newPhone()
        (Fixtures.signedIn(phone) as WalletAppCompatActivity).clearUserSettings()
        return phone
    }

    fun balance(phone: String, method: String = "Jalrevel") = server.user(phone)!!.accountOf(method).balance

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOfNotNull(v.text?.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun fragment(activity: Activity, tag: String): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) ?: error("no $tag in ${activity.supportFragmentManager.fragments}")

    fun typeIn(root: View, id: Int, text: String) { root.findViewById<EditText>(id)!!.setText(text) }

    fun click(activity: Activity, root: View, id: Int): Activity { root.findViewById<View>(id)!!.performClick(); return follow(activity) }

    /** Answers the app's latest alert (AlertDialogJalrevel) with its positive or negative button. */
    fun answer(yes: Boolean) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.findViewById<View>(if (yes) R.id.positiveButton else R.id.negativeButton)!!.performClick()
    }

    /** Taps the row [label] in the drop-down list of the picker fragment [id] inside [host]. */
    fun pick(host: Fragment, id: Int, label: String) {
        fun spinners(v: View): List<co.jalrevel.wallet.util.view.WalletSpinner> = (v as? co.jalrevel.wallet.util.view.WalletSpinner)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { spinners(g.getChildAt(it)) } } ?: emptyList()
        val all = spinners(host.childFragmentManager.findFragmentById(id)!!.requireView())
        val list = all.firstOrNull { l -> l.getItems().any { it.id == label } } ?: error("no $label in " + all.map { l -> l.getItems().map { it.id } })
        val row = list.getItems().indexOfFirst { it.id == label }
        list.onItemClick(null, null, row, row.toLong())
    }

}

private val Activity.supportFragmentManager get() = (this as FragmentActivity).supportFragmentManager
