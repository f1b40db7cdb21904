package co.jalrevel.wallet.history

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.util.view.WalletSpinner

/** Small steps the history, my-account and payment-method tests share: finding and tapping what a person sees. */
object Ui {
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun fragment(activity: Activity, tag: String): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) ?: error("no $tag in ${activity.supportFragmentManager.fragments}")

    /** The rows of [list], laid out at a phone's width and tall enough that every row is bound. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The texts of each row of [list]. */
    fun rowTexts(list: RecyclerView): List<List<String>> = rows(list).map { texts(it) }

    /** Picks the row [id] in the app's spinner inside the form fragment [fragmentId] of [host], as a tap on it would. */
    fun pick(host: Fragment, fragmentId: Int, id: String) {
        fun spinner(v: View): WalletSpinner? = v as? WalletSpinner
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinner(g.getChildAt(it)) } }
        val list = spinner(host.childFragmentManager.findFragmentById(fragmentId)!!.requireView())!!
        val row = list.getItems().indexOfFirst { it.id == id }
        list.onItemClick(null, null, row, row.toLong())
    }

    private fun clickable(v: View): View? {
        if (v.hasOnClickListeners()) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) clickable(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the row of [list] that shows [text], as a finger on it would, and follows the app. */
    fun tapRow(activity: Activity, list: RecyclerView, text: String): Activity {
        val row = rows(list).firstOrNull { r -> texts(r).any { it.contains(text) } } ?: error("no row '$text' in ${rowTexts(list)}")
        clickable(row)!!.performClick()
        return follow(activity)
    }
}

private val Activity.supportFragmentManager get() = (this as FragmentActivity).supportFragmentManager
