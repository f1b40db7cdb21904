package co.jalrevel.wallet

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import co.jalrevel.wallet.home.HomeSteps
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView

/**
 * The app on a phone of 360 by 740 dp, walked by touch from the start: walkthrough, line notice, phone, SMS code,
 * permission prompts, sign-up form, PIN, the welcome-code alert, each home tab and the history options list. Every
 * control shown on the way has a size, a word or picture, lies on the screen (or in something that scrolls) and gets
 * the touch meant for it; every text shown stands out from what is behind it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreensTest {
    private val faults = mutableListOf<String>()
    private var clicked: View? = null
    private fun name(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else v.javaClass.simpleName

    private fun scrolls(v: View): Boolean =
        generateSequence(v.parent as? View) { it.parent as? View }.any {
            it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView || it.javaClass.simpleName.startsWith("ViewPager") ||
                (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior != null
        }

    /**
     * Notes each control shown under [root] that is 0 px, lies off the screen outside anything that scrolls or slides,
     * or shows no word or picture of its own or over it, and each text that doesn't stand out from what is drawn behind it.
     */
    private fun check(label: String, root: View) {
        val shown = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            shown += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // a text, a picture (or the view that code fills with one), a text's icon, or a plain shape
        val content = shown.filter {
            (it is TextView && (!it.text.isNullOrBlank() || it.compoundDrawables.any { d -> d != null })) || it is ImageView ||
                ((it.background as? ColorDrawable)?.alpha ?: 0) > 0
        }.map(::rect)
        val screen = Rect(0, 0, root.width, root.height)
        // the screen as drawn: a text that no later view covers must stand out from its own commonest colour
        val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // a pixel as it shows over the dimmed screen behind a dialog: what is see-through there is dark
        fun luminance(c: Int) = Color.luminance(Color.rgb(Color.red(c) * Color.alpha(c) / 255, Color.green(c) * Color.alpha(c) / 255, Color.blue(c) * Color.alpha(c) / 255))
        fun contrast(a: Int, b: Int) = listOf(luminance(a), luminance(b)).sortedDescending().let { (l, d) -> (l + 0.05) / (d + 0.05) }
        for ((i, v) in shown.withIndex()) {
            // a disabled field shows its text faint on purpose
            if (v !is TextView || v.text.isNullOrBlank() || !v.isEnabled) continue
            val r = Rect()
            if (!v.getGlobalVisibleRect(r) || !r.intersect(screen) || r.height() < v.height) continue
            val covered = shown.drop(i + 1).any { w ->
                w.background != null && generateSequence(v.parent as? View) { it.parent as? View }.none { it === w } &&
                    generateSequence(w.parent as? View) { it.parent as? View }.none { it === v } && rect(w).contains(r.centerX(), r.centerY())
            }
            if (covered) continue
            val pixels = IntArray(r.width() * r.height()).also { drawn.getPixels(it, 0, r.width(), r.left, r.top, r.width(), r.height()) }
            val back = pixels.groupBy { it }.maxBy { it.value.size }.key
            if (pixels.none { contrast(it, back) >= 2 }) faults += "$label: ${name(v)} \"${v.text}\" is in the colour of its background"
        }
        for (v in shown.filter { it.isClickable || it is EditText }) {
            val r = rect(v)
            val where = "$label: ${name(v)} [${r.left},${r.top} ${v.width}x${v.height}]"
            if (r.isEmpty) faults += "$where is 0 px"
            else if (!scrolls(v) && !screen.contains(r)) faults += "$where is off the screen"
            // a TabLayout draws its tabs' shapes and indicator itself
            else if (Rect.intersects(screen, r) && v.parent?.parent !is TabLayout && v !is EditText && v !is CompoundButton && content.none { Rect.intersects(it, r) }) faults += "$where has no word or picture"
        }
    }

    private fun check(screen: Activity, label: String = screen.javaClass.simpleName): Activity {
        check(label, screen.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { check("$label dialog", it.window!!.decorView) }
        return screen
    }

    /** Scrolls [v] into view as a thumb would, touches its middle and follows the app; a touch that [v] doesn't get is a fault. */
    private fun touch(screen: Activity, v: View, root: View = screen.window.decorView): Activity {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        val r = Rect()
        if (!v.getGlobalVisibleRect(r)) faults += "${name(v)} can't be brought on the screen"
        clicked = null
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
        val next = StartApp.follow(screen)
        if (clicked !== v) faults += "${name(v)} doesn't get its touch (${clicked?.let(::name)} did)"
        return next
    }

    private fun touch(screen: Activity, id: Int) = touch(screen, screen.findViewById<View>(id))

    @Test
    fun walkFromTheStart() {
        ShadowView.addGlobalPerformClickListener { clicked = it }
        val phone = Fixtures.newPhone()
        var screen = check(StartApp.launch(), "walkthrough")
        screen = check(touch(screen, R.id.button_register), "line notice")
        screen = check(touch(screen, R.id.button_accept), "phone")
        Fixtures.field((screen as FragmentActivity).supportFragmentManager.findFragmentByTag("PhoneSignupFragment")!!, R.id.et_phone_number_validate).setText(phone.removePrefix("+57"))
        screen = check(Fixtures.waitFor(touch(screen, R.id.bt_phone_request_sms), 4), "SMS code")
        screen = check(Fixtures.typeSmsCode(screen, phone), "location prompt")
        screen = check(touch(screen, R.id.text_not_now), "notification prompt")
        screen = touch(screen, R.id.text_not_now)
        Fixtures.fillSignUp(screen, phone)
        check(screen, "sign-up")
        screen = touch(touch(screen, R.id.checkbox_terms_policy), R.id.bt_signup)
        screen = check(Fixtures.typePin(check(screen, "PIN"), "1357"), "PIN again")
        screen = check(Fixtures.typePin(screen, "1357"), "home")
        val welcome = ShadowDialog.getLatestDialog()!!.window!!.decorView
        touch(screen, generateSequence(HomeSteps.find(welcome, "No, gracias")) { it.parent as? View }.first { it.isClickable }, welcome)
        for (tab in listOf(R.id.tab_qr, R.id.tab_p2p, R.id.tab_history, R.id.tab_my_account, R.id.tab_home)) {
            screen = check(touch(screen, tab), name(screen.findViewById(tab)))
            // the history options list: its first row opens the payments and transfers
            if (tab == R.id.tab_history) screen = check(touch(screen, screen.findViewById<View>(R.id.list_option_card_view)), "history")
        }
        assertEquals(faults.joinToString("\n"), 0, faults.size)
    }

    /**
     * A stand-in of its own, on another port, set before the app starts: native graphics run in a sandbox of their
     * own, which can't reach the stand-in that the other tests' sandbox starts in this JVM, nor may leave its own running for them.
     */
    companion object {
        private val settings = listOf("wallet.server.port", "wallet.api.url").associateWith { System.getProperty(it) }

        @JvmStatic
        @BeforeClass
        fun ownServer() {
            val port = settings["wallet.server.port"]!!.toInt() + 100
            System.setProperty("wallet.server.port", "$port")
            System.setProperty("wallet.api.url", "http://127.0.0.1:$port/api/v1/")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StartApp.server?.stop()
            settings.forEach { (key, value) -> System.setProperty(key, value) }
        }
    }
}
