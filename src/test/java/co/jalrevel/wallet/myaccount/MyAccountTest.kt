/*
 * Opens My account from the home toolbar's profile item for a newly signed-up user and works
 * through the rows of its ListView. Each test compares the screen, UserStorage and the server
 * fake's user record. rows reads titles from the adapter's Recipe items, so it works before the
 * rows are drawn. tap clicks a row by its title's position. shared waits for a chooser intent and
 * returns the text inside it. qrText decodes the QR code drawn into an ImageView with ZXing.
 */
package co.jalrevel.wallet.myaccount

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.ui.authenticate.profile.ProfileEditFormFragment
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.myaccount.Recipe
import co.jalrevel.wallet.ui.otp.QRCodeClass
import co.jalrevel.wallet.util.system.UserStorage
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity
import java.time.Duration

/** The My-account menu (toolbar profile icon) and each of its sections. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {
    /**
     * This is a getter, so StartApp.server is read on every use. The !! throws if no server is
     * running.
     */
    private val server get() = StartApp.server!!

    /** Signs a new user up and opens My account from the home toolbar's profile icon. */
    private fun myAccount(phone: String): BaseActivity {
        val home = Fixtures.signedIn(phone)
        // Clicks the profile item in the toolbar menu. follow gives the screen that the click
        // leads to.
        shadowOf(home).clickMenuItem(R.id.profile)
        return follow(home) as BaseActivity
    }

    private fun rows(home: Activity): List<String> {
        val list = home.findViewById<ListView>(R.id.my_account_list)!!
        // Every adapter item must be a Recipe, or the cast throws.
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as Recipe).title }
    }

    /** Taps the menu row titled [title] as a person would. */
    private fun tap(home: Activity, title: String, andFollow: Boolean = true): Activity {
        val list = home.findViewById<ListView>(R.id.my_account_list)!!
        // indexOf takes the first row with that title. If none matches, check fails and lists the
        // titles it did find.
        val pos = rows(home).indexOf(title)
        check(pos >= 0) { "no row $title in ${rows(home)}" }
        // A row view is built fresh from the adapter and passed to performItemClick, with pos used
        // as both position and id. With andFollow false, the caller handles what comes next, as
        // the share test does through shared.
        list.performItemClick(list.adapter.getView(pos, null, list), pos, pos.toLong())
        return if (andFollow) follow(home) else home
    }

    /** Runs [action] and returns the text the app hands to the share sheet. */
    private fun shared(action: () -> Unit): String {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        action()
        // Polls up to 60 rounds. Each round either returns the next started activity or advances
        // the main looper clock by 100 ms and sleeps 40 ms of real time. That is about 6 s of
        // looper time and 2.4 s of real time before "nothing was shared".
        repeat(60) {
            app.nextStartedActivity?.let { chooser ->
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // The started intent must be a chooser. The shared text is EXTRA_TEXT of the
                // intent wrapped in its EXTRA_INTENT.
                return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(40)
        }
        error("nothing was shared")
    }

    private fun qrText(image: ImageView): String {
        val b = (image.drawable as BitmapDrawable).bitmap
        // Copies the bitmap's pixels row by row, using the width as stride, into one ARGB array.
        // RGBLuminanceSource converts it to luminance and HybridBinarizer thresholds it.
        // QRCodeReader throws if no code is found.
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }

    private fun clickDialogButton(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(id)!!.performClick()
    }

    @Test
    fun myAccountMenuListsTheSectionsAndTheUser() {
        val phone = Fixtures.newPhone()
        val home = myAccount(phone)
        // The exact menu titles, in order.
        assertEquals(listOf("Compartir comercio", "Perfil", "Seguridad", "Ayuda", "Compartir", "Acerca de", "Cerrar sesión", "Eliminar cuenta"), rows(home))
        assertTrue(visibleTexts(home).containsAll(listOf("Ana Prueba", phone)))
    }

    @Test
    fun profileShowsTheUserAndSavesAnEditAfterAWrongEmail() {
        val phone = Fixtures.newPhone()
        val home = tap(myAccount(phone), "Perfil")
        // The profile shows the first name, the last name and the phone's last nine digits.
        assertTrue(visibleTexts(home).containsAll(listOf("Ana", "Prueba", phone.takeLast(9))))
        // nextButton on the profile opens the edit form, found by its tag. save clicks the form's
        // own nextButton and then follows.
        Fixtures.click(home, R.id.nextButton)
        val edit = (home as FragmentActivity).supportFragmentManager.findFragmentByTag(ProfileEditFormFragment.TAG)!!
        val save = { edit.requireView().findViewById<android.view.View>(R.id.nextButton)!!.performClick(); follow(home) }
        Fixtures.field(edit, R.id.input_text_email).setText("no-es-un-correo")
        save()
        // An invalid email shows the sign-up email error. The server keeps the sign-up email,
        // which is "u" plus the phone's last nine digits at mail.example.
        assertTrue(visibleTexts(home).contains(home.getString(R.string.signup_fail_email)))
        assertEquals("u${phone.takeLast(9)}@mail.example", server.user(phone).email)
        Fixtures.field(edit, R.id.input_text_email).setText("ana.beatriz@example.com")
        Fixtures.field(edit, R.id.input_text_first_name).setText("Beatriz")
        save()
        // A valid save updates both fields on the server and the first name in the local user
        // data.
        assertEquals("Beatriz", server.user(phone).firstName)
        assertEquals("ana.beatriz@example.com", server.user(phone).email)
        assertEquals("Beatriz", UserStorage.getUserData().firstName)
    }

    @Test
    fun securityTurnsBiometricsOnAndOff() {
        val home = tap(myAccount(Fixtures.newPhone()), "Seguridad")
        // Each click flips the stored biometry preference, first to true and then back to false.
        val switch = home.findViewById<CompoundButton>(R.id.use_biometry_switch)!!
        switch.performClick()
        assertEquals(true, UserStorage.getPrefUserUsesBiometry())
        switch.performClick()
        assertEquals(false, UserStorage.getPrefUserUsesBiometry())
    }

    @Test
    fun helpOpensTheHelpCentreAndTheToolbarOpensTicketsAndFeedback() {
        val phone = Fixtures.newPhone()
        val home = myAccount(phone)
        // Ayuda opens the help centre. The toolbar's tickets item opens the request list, and its
        // feedback item opens a new request with the subject "App Ticket".
        assertTrue(tap(home, "Ayuda") is HelpCenterActivity)
        shadowOf(home).clickMenuItem(R.id.action_tickets)
        assertTrue(follow(home) is RequestListActivity)
        shadowOf(home).clickMenuItem(R.id.action_feedback)
        val feedback = follow(home)
        assertTrue(feedback is RequestActivity)
        assertTrue(visibleTexts(feedback).contains("Subject: App Ticket"))
    }

    @Test
    fun shareSendsTheInvitation() {
        val home = myAccount(Fixtures.newPhone())
        // The Compartir row is tapped without follow, and shared waits for the chooser.
        assertEquals("Te invito a usar Jalrevel", shared { tap(home, "Compartir", andFollow = false) })
    }

    @Test
    fun aboutShowsTheVersion() {
        val home = tap(myAccount(Fixtures.newPhone()), "Acerca de")
        // The version is read from the package manager and must appear as "Versión: <version>".
        val version = home.packageManager.getPackageInfo(home.packageName, 0).versionName
        assertTrue(visibleTexts(home).contains("Versión: $version"))
    }

    @Test
    fun merchantShowsAndSharesTheOwnQr() {
        val phone = Fixtures.newPhone()
        val home = tap(myAccount(phone), "Compartir comercio")
        // The link ends in a slash, so an amount is appended directly: typing 5000 shares link +
        // "5000". The QR on the screen and in the zoom view encodes the link without an amount.
        val link = "https://pay.wallet.example/${server.user(phone).alias}/"
        assertEquals(link, home.findViewById<TextView>(R.id.share_open_btn)!!.text.toString())
        assertEquals(link, qrText(home.findViewById<ImageView>(R.id.imageQR)!!))
        home.findViewById<EditText>(R.id.share_link_amount)!!.setText("5000")
        assertEquals(link + "5000", shared { home.findViewById<android.view.View>(R.id.share_amount_btn)!!.performClick() })
        home.findViewById<android.view.View>(R.id.zoomQR)!!.performClick()
        val zoom = follow(home)
        assertTrue(zoom is QRCodeClass)
        assertEquals(link, qrText(zoom.findViewById<ImageView>(R.id.qrcode_image_view)!!))
    }

    @Test
    fun referralsShowTheCodeAndShareIt() {
        val phone = Fixtures.newPhone()
        val home = myAccount(phone)
        // The referral block on My account opens a screen with the server's reference code.
        // Sharing from there must include that code.
        home.findViewById<android.view.View>(R.id.container_referral)!!.performClick()
        follow(home)
        val code = server.user(phone).referenceCode
        assertEquals(code, home.findViewById<TextView>(R.id.referral_code)!!.text.toString())
        val text = shared { home.findViewById<android.view.View>(R.id.referral_share_img)!!.performClick() }
        assertTrue(text.contains(code))
    }

    @Test
    fun deleteAccountOpensTheServerSentProduct() {
        val screen = tap(myAccount(Fixtures.newPhone()), "Eliminar cuenta")
        assertTrue(screen is PromotionDetailActivity)
        // the server-sent product is a page of instructions
        val page = shadowOf(screen.findViewById<android.webkit.WebView>(R.id.instructions_web_view)!!).lastLoadDataWithBaseURL
        // The instruction page is checked through the data last passed to loadDataWithBaseURL.
        assertTrue(page.data.contains("eliminaremos tu cuenta"))
    }

    @Test
    fun logoutEndsTheSessionAndRestartsTheApp() {
        val phone = Fixtures.newPhone()
        val home = myAccount(phone)
        val token = server.user(phone).authToken
        // the dialog's first button only cancels
        tap(home, "Cerrar sesión")
        clickDialogButton(R.id.positiveButton)
        follow(home)
        // The auth token is unchanged after the cancelling button.
        assertEquals(token, server.user(phone).authToken)
        tap(home, "Cerrar sesión")
        // The other button logs out. The app goes back to the walkthrough, the server issues a new
        // auth token and the stored device app secret is cleared.
        clickDialogButton(R.id.negativeButton)
        val screen = follow(home)
        assertTrue(screen is co.jalrevel.wallet.ui.walkthrough.WalkthroughActivity)
        assertNotEquals(token, server.user(phone).authToken)
        assertEquals("", UserStorage.getDeviceAppSecret())
    }
}
