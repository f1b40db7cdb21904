package co.jalrevel.wallet.accounts

import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.accounts
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.fragment
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.tapRow
import co.jalrevel.wallet.entities.TypeAccount
import co.jalrevel.wallet.ui.authenticate.ficValidation.FICValidationActivity
import co.jalrevel.wallet.ui.authenticate.ficValidation.FICPossibleAnswerViewHolder
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.menu.accounts.AddNewPaymentMethodActivity
import co.jalrevel.wallet.common.WalletAppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 66 and 67: the FIC (Acciones y Valores) and Finandina CATS accounts, created from My account. */
@RunWith(RobolectricTestRunner::class)
class BankAccountsTest {
    private fun methods(phone: String) = StartApp.server!!.accounts(phone).map { it.paymentMethod }

    @Test
    fun ficQuestionnaireWithWrongAnswersCreatesNoAccount() {
        val phone = Fixtures.newPhone()
        var screen = Fixtures.signedIn(phone)
        screen = tapRow(screen, accounts(screen), { it.action == TypeAccount.Fic })
        println("BANK fic ${screen.javaClass.simpleName} ${StartApp.visibleTexts(screen)}")
        screen = Fixtures.click(screen, R.id.term_conditions_check_box)
        screen = Fixtures.click(screen, R.id.data_policy_ayv_check_box)
        screen = Fixtures.click(screen, R.id.term_conditions_button)
        println("BANK fic2 ${screen.javaClass.simpleName} ${StartApp.visibleTexts(screen)}")
        screen = Fixtures.click(screen, R.id.done_button)
        println("BANK fic3 ${screen.javaClass.simpleName} ${StartApp.visibleTexts(screen)}")
        assertTrue(screen is FICValidationActivity)
        for (answer in listOf("q1a", "q2b", "q3a", "q4b")) { // none of them is right
            val list = screen.findViewById<RecyclerView>(R.id.container_recycler_view)!!
            follow(screen, 3)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .single { (it as? FICPossibleAnswerViewHolder)?.item?.answerId == answer }.itemView.performClick()
            screen = Fixtures.click(screen, R.id.continue_button)
        }
        println("BANK fic4 ${screen.javaClass.simpleName} ${StartApp.visibleTexts(screen)} ${(screen as FICValidationActivity).let { a -> a.javaClass.getDeclaredField("questionnaire").apply { isAccessible = true }.get(a) }}")
        assertEquals(1, StartApp.server!!.user(phone).questionnaireAttempts)
        assertTrue(!methods(phone).contains("FIC-AccionesYValores"))
    }

    @Test
    fun createFinandinaCatsAccountFromTheAddMenu() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone)
        AddNewPaymentMethodActivity.start(home as WalletAppCompatActivity) // the add-payment-method menu, as the PM links open it
        var screen = follow(home)
        screen = Fixtures.click(screen, R.id.cats_account)
        println("BANK cats ${screen.javaClass.simpleName} ${StartApp.visibleTexts(screen)}")
        screen = Fixtures.click(screen, R.id.term_conditions_check_box)
        screen = Fixtures.click(screen, R.id.data_policy_ayv_check_box)
        screen = Fixtures.click(screen, R.id.term_conditions_button)
        assertTrue(screen is PaymentAccountAlertActivity)
        assertTrue(StartApp.visibleTexts(screen).contains("Operación exitosa"))
        assertTrue(methods(phone).contains("Finandina"))
    }
}
