package co.jalrevel.wallet.home

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps on the home screen shared by the job tests. */
object HomeSteps {

    /** Signs a new user up ([Fixtures.signedIn]) and returns the home screen with the welcome-code alert closed. */
    fun home(phone: String = Fixtures.newPhone()): MainActivity =
        (Fixtures.signedIn(phone) as MainActivity).also { ShadowDialog.getLatestDialog()?.dismiss() }

    /** The view under [root] showing exactly [text], or null. */
    fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps what shows [text] on [screen] (the nearest clickable view holding it) and follows the app. */
    fun tap(screen: Activity, text: String): Activity {
        var v: View? = find(screen.window.decorView, text) ?: error("no \"$text\" on ${screen.javaClass.simpleName}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        return follow(screen)
    }

    /** Scrolls the home list, as a thumb would, until the tile named [name] shows; false if it never does. */
    fun reveal(home: MainActivity, name: String): Boolean {
        val list = home.listHomeRecyclerView!!
        list.scrollToPosition(0)
        repeat(12) {
            shadowOf(Looper.getMainLooper()).idle()
            if (find(list, name) != null) return true
            list.scrollBy(0, list.height / 2)
        }
        return false
    }

    /** Taps the home tile named [name] and follows the app to the screen it opens. */
    fun open(home: Activity, name: String): Activity {
        reveal(home as MainActivity, name)
        return tap(home, name)
    }

    /** The texts shown in [dialog]'s window. */
    fun texts(dialog: Dialog): List<String> = StartApp.visibleTexts(dialog.window!!.decorView)
}
