/*
 * Tests three ways money enters the wallet. The partner case opens the cash-in map and reads the
 * agreement number and phone on the detail screen. In the company and user cases,
 * CashInInstructions shows a reference, and the fake server's settleCashIn is called with it
 * before the credited account balance is checked. The user case first needs a deposit account on
 * the server. It is written straight into the user model and picked up after a tab round trip.
 */
package co.jalrevel.wallet.products

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.home.HomeSteps.home
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.enterprise.CashInEnterpriseFragment
import co.jalrevel.wallet.ui.detailPromotion.enterprise.CashInInstructions
import co.jalrevel.wallet.ui.merchantmap.PoisActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.Model

/** Cash-in at a partner, and cash-in references for a company and for the user. */
@RunWith(RobolectricTestRunner::class)
class CashInTest {

    @Test
    fun cashInAtAPartnerShowsAgreementAndPhone() {
        val phone = Fixtures.newPhone()
        val map = HomeSteps.open(home(phone), "Recargar en efectivo")
        assertTrue(map is PoisActivity)
        // Closing the map leads on to the detail screen, which Fixtures.click returns.
        val detail = Fixtures.click(map, R.id.otpMapBtnClose)
        assertTrue(detail is PromotionDetailActivity)
        assertEquals("110234", detail.findViewById<TextView>(R.id.agreement_number)!!.text.toString())
        // The detail shows the phone without its leading plus sign.
        assertEquals(phone.removePrefix("+"), detail.findViewById<TextView>(R.id.phone_number)!!.text.toString())
    }

    @Test
    fun companyReferenceNeedsAReferenceThenCreditsTheWallet() {
        val phone = Fixtures.newPhone()
        val detail = HomeSteps.open(home(phone), "Recarga empresarial") as FragmentActivity
        // single fails unless the screen hosts exactly one CashInEnterpriseFragment, which the
        // test needs to reach its company list.
        val form = detail.supportFragmentManager.fragments.filterIsInstance<CashInEnterpriseFragment>().single()
        Fixtures.click(detail, R.id.continue_button)
        // Continuing with no company and no reference shows the complete_payment_reference message
        // in errorText.
        assertEquals(detail.getString(R.string.complete_payment_reference), detail.findViewById<TextView>(R.id.errorText)!!.text.toString())

        // Position 0 picks the first company the list offers, and its name must then appear on the
        // instructions.
        form.companyList!!.selectItemByPosition(0)
        detail.findViewById<EditText>(R.id.payment_referenceText)!!.setText("Nomina marzo")
        val instructions = Fixtures.click(detail, R.id.continue_button)
        assertTrue(instructions is CashInInstructions)
        assertTrue(StartApp.visibleTexts(instructions).contains("Distribuidora Andina"))
        val reference = instructions.findViewById<TextView>(R.id.referenceCode)!!.text.toString()
        // settleCashIn must return true for the new reference. The wallet account then holds the
        // 200000 start plus 50000, which is 250000.
        assertTrue(StartApp.server!!.settleCashIn(reference, 50000))
        assertEquals(250000.0, StartApp.server!!.accounts(phone).first { it.paymentMethod == "Jalrevel" }.balance, 0.0)
    }

    @Test
    fun userReferenceNeedsACoopcentralAccountAndCreditsIt() {
        val phone = Fixtures.newPhone()
        val home = home(phone)
        HomeSteps.open(home, "Referencia de recarga")
        // Without a deposit account, the tile shows a dialog with the no_payment_methods2 text
        // instead of opening the detail.
        assertTrue(HomeSteps.texts(ShadowDialog.getLatestDialog()!!).contains(home.getString(R.string.no_payment_methods2)))
        ShadowDialog.getLatestDialog()!!.dismiss()

        // the deposit account, as the Coopcentral sign-up (another job) leaves it on the server
        StartApp.server!!.user(phone).accounts.add(Model.Account().apply {
            paymentMethod = "Coopcentral"; name = "Depósito Jalrevel"; displayName = name; token = "pa-coop-" + phone.takeLast(7); number = phone.takeLast(11)
        })
        // Going to the account tab and back to home, with a follow after each click, lets the home
        // screen see the account just added.
        home.findViewById<android.view.View>(R.id.tab_my_account)!!.performClick()
        StartApp.follow(home)
        home.findViewById<android.view.View>(R.id.tab_home)!!.performClick()
        StartApp.follow(home)
        val detail = HomeSteps.open(home, "Referencia de recarga")
        assertTrue(detail is PromotionDetailActivity)
        // This first tap, made before any amount is chosen, checks the prompt shown below.
        Fixtures.click(detail, R.id.bt_otpgas_createcode) // no amount chosen: the screen asks for one
        assertTrue(StartApp.visibleTexts(detail).contains("Elige o escribe un valor"))
        Fixtures.click(detail, R.id.bt_otpgasamount_50)
        val instructions = Fixtures.click(detail, R.id.bt_otpgas_createcode)
        assertTrue(instructions is CashInInstructions)
        assertTrue(StartApp.visibleTexts(instructions).contains("2. Da tu número de referencia"))
        val reference = instructions.findViewById<TextView>(R.id.referenceCode)!!.text.toString()
        assertTrue(StartApp.server!!.settleCashIn(reference, 50000))
        // The 50000 settled goes to the deposit account, whose balance is checked, not the
        // wallet's.
        assertEquals(50000.0, StartApp.server!!.accounts(phone).first { it.paymentMethod == "Coopcentral" }.balance, 0.0)
    }
}
