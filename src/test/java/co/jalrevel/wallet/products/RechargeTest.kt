/*
 * Robolectric tests of the phone top-up: a shared helper drives the home tile's recharge form with
 * an operator, number and amount and returns the Activity in front afterwards. Each test uses a
 * new phone and expects its wallet to start at 200000. A valid top-up must reach the receipt, take
 * the amount from the balance and record a sale; a six-digit number must be stopped by the form;
 * an amount above the balance must bring the server's insufficient-funds alert with the balance
 * untouched.
 */
package co.jalrevel.wallet.products

import android.widget.EditText
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.payments.Pay
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Phone recharge from the home tile, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {

    /** Home tile "Recargas de celular", the operator, number and amount typed, "Validar" tapped; returns the screen after. */
    private fun recharge(phone: String, number: String, amount: String, operator: String = "movistar"): android.app.Activity {
        val home = HomeSteps.home(phone)
        val detail = HomeSteps.open(home, "Recargas de celular")
        val form = Pay.fragment(detail, "RechargeFragment")
        Pay.pick(form, R.id.topup_operators_spinner, operator)
        Pay.typeIn(form.requireView(), R.id.et_recharge_phone, number)
        Pay.typeIn(form.requireView(), R.id.et_recharge_amount, amount)
        return Pay.click(detail, form.requireView(), R.id.bt_recharge_validate)
    }

    @Test
    fun rechargeDebitsTheWalletAndShowsTheReceipt() {
        val phone = Fixtures.newPhone()
        val receipt = recharge(phone, "3104567890", "20000")
        assertTrue(receipt is PromotionPurchaseActivity)
        // 200000 - 20000 leaves 180000, the figure the home screen must then show as 180.000.
        assertEquals(200000.0 - 20000, Pay.balance(phone), 0.0)
        val sale = Pay.server.transactions(phone).last()
        assertEquals("Recarga 3104567890", sale.description)
        assertEquals("movistar", sale.promotionPurchaseData.get("mobileOperatorId").asString)
        // back home, the balance shown is the one left
        assertTrue(StartApp.visibleTexts(Fixtures.click(receipt, R.id.bt_end)).any { it.contains("180.000") })
    }

    @Test
    fun aShortNumberIsStoppedByTheForm() {
        val phone = Fixtures.newPhone()
        // Six digits where ten are expected: the phone field must carry an error, and no sale
        // whose description starts with Recarga may exist.
        val screen = recharge(phone, "310456", "20000")
        assertNotNull(screen.findViewById<EditText>(R.id.et_recharge_phone)!!.error)
        assertEquals(200000.0, Pay.balance(phone), 0.0)
        assertTrue(Pay.server.transactions(phone).none { it.description.startsWith("Recarga") })
    }

    @Test
    fun theServerRefusesAnAmountOverTheBalance() {
        val phone = Fixtures.newPhone()
        // 250000 is 50000 above the 200000 balance, so the refusal is expected as the latest
        // dialog rather than as a field error.
        val screen = recharge(phone, "3104567890", "250000")
        val alert = ShadowDialog.getLatestDialog()!!
        assertTrue(HomeSteps.texts(alert).toString(), HomeSteps.texts(alert).any { it.startsWith("No tienes saldo suficiente") })
        assertEquals(200000.0, Pay.balance(phone), 0.0)
        assertTrue(screen !is PromotionPurchaseActivity)
    }
}
