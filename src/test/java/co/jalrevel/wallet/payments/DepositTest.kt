package co.jalrevel.wallet.payments

import android.app.Activity
import android.view.View
import android.widget.EditText
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.Model

/** Top up the wallet balance from a credit card (DEPOSIT). */
@RunWith(RobolectricTestRunner::class)
class DepositTest {

    /** A verified credit card the stand-in holds for [phone], as if added earlier. */
    private fun card(phone: String) = Model.Account().apply {
        // The card's balance is never read: each test checks only the default "Jalrevel" account.
        paymentMethod = "CreditCard"; name = "VISA 1111"; displayName = name; number = "1111 VISA"; balance = -1.0
        // The token takes the phone's last seven digits, so each new user gets a distinct card
        // token.
        token = "pa-card-" + phone.takeLast(7); issuerCountryCode = "CO"; ccNumber = "4111111111111111"; owner = phone
        // The card is added after home is open, so the app does not know it until the tab switch
        // below.
        Pay.server.user(phone).accounts.add(this)
    }

    /** Home, the top-up tile; the deposit form with [amount] and the card picked. */
    private fun form(phone: String, amount: String): Pair<Activity, View> {
        val home = HomeSteps.home(phone)
        card(phone)
        // the My-account tab reloads the accounts the app keeps, now with the card
        for (tab in listOf(R.id.tab_my_account, R.id.tab_home)) { home.bottomNavigationView!!.selectedItemId = tab; follow(home) }
        val detail = HomeSteps.open(home, "Recargar con tarjeta")
        val deposit = Pay.fragment(detail, "DepositFragment")
        Pay.typeIn(deposit.requireView(), R.id.et_deposit_amount, amount)
        // Picks the spinner row whose id equals the card's name, set in card().
        Pay.pick(deposit, R.id.payment_method_fragment, "VISA 1111")
        return detail to deposit.requireView()
    }

    @Test
    fun topUpFromACardRaisesTheBalance() {
        val phone = Fixtures.newPhone()
        val (detail, form) = form(phone, "50000")
        println("DEPOSIT form " + visibleTexts(detail))
        // The form stops a submit with no installments, so the balance stays at 200000.
        Pay.click(detail, form, R.id.bt_deposit_validate) // no installments chosen: the form stops it
        assertEquals(200000.0, Pay.balance(phone), 0.0)
        form.findViewById<EditText>(R.id.sp_installments_method)!!.setText("3")
        val receipt = Pay.click(detail, form, R.id.bt_deposit_validate)
        println("DEPOSIT after " + receipt + visibleTexts(receipt))
        // 200000 + 50000 = 250000 once the top-up goes through.
        assertEquals(250000.0, Pay.balance(phone), 0.0)
        assertTrue(receipt is PromotionPurchaseActivity)
    }

    @Test
    fun topUpUnderTheMinimumShowsTheServersMessage() {
        val phone = Fixtures.newPhone()
        val (detail, form) = form(phone, "5000")
        form.findViewById<EditText>(R.id.sp_installments_method)!!.setText("1")
        Pay.click(detail, form, R.id.bt_deposit_validate)
        // 5000 is below the 10000 minimum: the server's message comes back in a dialog and the
        // balance stays at 200000.
        assertTrue(HomeSteps.texts(ShadowDialog.getLatestDialog()!!).contains("El valor mínimo es $10.000"))
        assertEquals(200000.0, Pay.balance(phone), 0.0)
    }
}
