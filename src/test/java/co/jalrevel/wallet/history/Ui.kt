package co.jalrevel.wallet.history

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.payments.Pay.texts

/** Small steps the history, my-account and payment-method tests share: finding and tapping the rows of a list. */
object Ui {
    /** The rows of [list], laid out at a phone's width and tall enough that every row is bound. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The texts of each row of [list]. */
    fun rowTexts(list: RecyclerView): List<List<String>> = rows(list).map { texts(it) }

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
