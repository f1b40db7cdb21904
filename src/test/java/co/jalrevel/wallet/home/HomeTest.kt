/*
 * Drives the home screen through Robolectric. Each test signs up a new user, whose first name in
 * these tests is Ana, and checks the screen against the server fake's record. The dashboard test
 * reads the greeting and balance, scrolls tiles into view and opens one. The welcome-code test
 * types into one alert twice and checks the alert and the server after each attempt. The tutorial
 * test leaves home and comes back, then taps the tutorial's background. Every click that starts
 * app work is followed by follow(home) before any assertion.
 */
package co.jalrevel.wallet.home

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.homeTutorial.TutorialDialog
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The home dashboard, the welcome-code alert and the home tutorial. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun dashboardShowsGreetingBalanceAndProductsAndOpensATile() {
        val phone = Fixtures.newPhone()
        val home = HomeSteps.home(phone)
        val texts = StartApp.visibleTexts(home)
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.welcome_hello, "Ana")))
        // The balance is read from the server fake's Jalrevel account. The screen must show it
        // with dot-grouped thousands: 200000.0 is displayed as "200.000".
        val balance = StartApp.server!!.accounts(phone).first { it.paymentMethod == "Jalrevel" }.balance
        assertEquals(200000.0, balance, 0.0)
        assertTrue(texts.toString(), texts.any { it.contains("200.000") })
        // reveal scrolls at most 12 times, half the list's height each time. The tile name is the
        // assertion message, so a failure names the missing tile.
        for (name in listOf("Recargas de celular", "Pagar facturas", "Retiros", "Recargar en efectivo")) assertTrue(name, HomeSteps.reveal(home, name))
        assertEquals(1, home.pyosBannerAdapter.itemCount)

        // open scrolls the tile into view before tapping it. The screen it lands on must carry the
        // tile's name as its title.
        val detail = HomeSteps.open(home, "Recargas de celular")
        assertTrue(detail is PromotionDetailActivity)
        assertEquals("Recargas de celular", detail.title)
    }

    @Test
    fun welcomeAlertRedeemsACodeAfterAWrongOne() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone)
        // The same alert object is used for both attempts. After a wrong code it stays open and
        // shows its error in text_error.
        val alert = ShadowDialog.getLatestDialog()!!
        assertTrue(HomeSteps.texts(alert).contains("Hola Ana, ¿tienes un código?"))
        val input = alert.findViewById<EditText>(R.id.input_edit_text)!!
        input.setText("NOEXISTE")
        alert.findViewById<View>(R.id.button_positive)!!.performClick()
        follow(home)
        assertEquals("El código no existe", alert.findViewById<TextView>(R.id.text_error)!!.text.toString())
        assertTrue(StartApp.server!!.user(phone).bonifications.isEmpty())

        // The code is typed in lower case, but the server must record "BIENVENIDA". The test
        // therefore relies on case being normalised on the way to redemption.
        input.setText("bienvenida")
        alert.findViewById<View>(R.id.button_positive)!!.performClick()
        follow(home)
        val user = StartApp.server!!.user(phone)
        assertTrue(user.redeemed.contains("BIENVENIDA"))
        assertEquals("10000", user.bonifications.single().get("totalAmount").asString)
        // Success shows in a dialog fetched again as the latest one, not in the alert captured
        // earlier.
        assertTrue(HomeSteps.texts(ShadowDialog.getLatestDialog()!!).contains("¡Código redimido!"))
    }

    @Test
    fun tutorialShowsOnceWhenTheUserComesBackHome() {
        val home = HomeSteps.home()
        // The tutorial flag is still unset right after the first home view, so the tutorial has
        // not shown yet.
        assertTrue(!UserStorage.getShowedTutorialHome())
        home.findViewById<View>(R.id.tab_history)!!.performClick()
        follow(home)
        home.findViewById<View>(R.id.tab_home)!!.performClick()
        follow(home, 40)
        // The tutorial is looked up by the fragment tag "signature". The flag must be set once it
        // has appeared.
        val tutorial = home.supportFragmentManager.findFragmentByTag("signature") as TutorialDialog
        assertTrue(UserStorage.getShowedTutorialHome())
        val message = tutorial.requireView().findViewById<TextView>(R.id.messageTextView)!!
        assertEquals(home.getString(R.string.tutorial_home_title1), message.text.toString())
        val background = tutorial.requireView().findViewById<View>(R.id.frameLayout)!!
        // A full tap is a down event followed by an up event at the same point (10, 10) on the
        // background. This advances the message from the first title to the wallet text.
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(home.getString(R.string.tutorial_home_wallet), message.text.toString())
    }
}
