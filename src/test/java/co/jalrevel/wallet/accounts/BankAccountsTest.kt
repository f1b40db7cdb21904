package co.jalrevel.wallet.accounts

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.accounts
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.fragment
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.tapRow
import co.jalrevel.wallet.entities.TypeAccount
import co.jalrevel.wallet.ui.authenticate.ficCreation.FicAccountSelectionActivity
import co.jalrevel.wallet.ui.authenticate.ficCreation.FicAccountSelectionViewHolder
import co.jalrevel.wallet.ui.authenticate.ficValidation.FICValidationActivity
import co.jalrevel.wallet.ui.authenticate.ficValidation.FICPossibleAnswerViewHolder
import co.jalrevel.wallet.ui.authenticate.paymentAccountAlert.PaymentAccountAlertActivity
import co.jalrevel.wallet.ui.authenticate.signUp.AddExpeditionDateActivity
import co.jalrevel.wallet.ui.menu.accounts.AddNewPaymentMethodActivity
import co.jalrevel.wallet.common.WalletAppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The FIC (Acciones y Valores) and Finandina CATS accounts, created from My account; a missing ID issue date asked first. */
@RunWith(RobolectricTestRunner::class)
class BankAccountsTest {
    private fun methods(phone: String) = StartApp.server!!.accounts(phone).map { it.paymentMethod }

    /**
     * Signs up (with the ID number [idNumber] on the server's record when given), goes from My account's FIC row through
     * the terms to the questionnaire, answers [answers] and returns where it leads.
     */
    private fun answerFicQuestionnaire(phone: String, answers: List<String>, idNumber: String? = null): android.app.Activity {
        var screen = Fixtures.signedIn(phone)
        // Set after sign-up, so it replaces the ID number that the sign-up form sent, which
        // fillSignUp takes from the phone's last nine digits.
        idNumber?.let { StartApp.server!!.user(phone).idNumber = it }
        // Opens the FIC row, the one whose action is TypeAccount.Fic, from the accounts on the
        // home screen.
        screen = tapRow(screen, accounts(screen), { it.action == TypeAccount.Fic })
        // Both checkboxes are ticked before term_conditions_button, as the terms screen requires.
        screen = Fixtures.click(screen, R.id.term_conditions_check_box)
        screen = Fixtures.click(screen, R.id.data_policy_ayv_check_box)
        screen = Fixtures.click(screen, R.id.term_conditions_button)
        screen = Fixtures.click(screen, R.id.done_button)
        assertTrue(screen is FICValidationActivity)
        for (answer in answers) {
            // Looked up on the current screen in each round, since screen is reassigned after each
            // Continue.
            val list = screen.findViewById<RecyclerView>(R.id.container_recycler_view)!!
            // Three quiet rounds let the list bind its rows. The returned activity is dropped, so
            // screen stays the questionnaire.
            follow(screen, 3)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .single { (it as? FICPossibleAnswerViewHolder)?.item?.answerId == answer }.itemView.findViewById<View>(R.id.container_layout).performClick()
            screen = Fixtures.click(screen, R.id.continue_button)
        }
        return screen
    }

    @Test
    fun ficQuestionnaireWithWrongAnswersCreatesNoAccount() {
        val phone = Fixtures.newPhone()
        // A failed questionnaire counts one attempt and adds no FIC-AccionesYValores method.
        answerFicQuestionnaire(phone, listOf("q1a", "q2b", "q3a", "q4b")) // none of them is right
        assertEquals(1, StartApp.server!!.user(phone).questionnaireAttempts)
        assertTrue(!methods(phone).contains("FIC-AccionesYValores"))
    }

    @Test
    fun ficQuestionnairePassedLinksTheChosenFund() {
        val phone = Fixtures.newPhone()
        // the stand-in's data holds two funds under this ID number
        val screen = answerFicQuestionnaire(phone, listOf("q1c", "q2a", "q3b", "q4a"), "1020304050")
        assertTrue(StartApp.server!!.user(phone).questionnairePassed)
        assertTrue(screen.javaClass.simpleName, screen is FicAccountSelectionActivity)
        val list = screen.findViewById<RecyclerView>(R.id.container_recycler_view)!!
        // Lets the fund list bind its rows before their view holders are read.
        follow(screen, 3)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .single { (it as? FicAccountSelectionViewHolder)?.item?.identification == "AYV-778813" }.itemView.performClick()
        // The linked account's number is the identification of the tapped row.
        assertTrue(follow(screen) is PaymentAccountAlertActivity)
        assertEquals("AYV-778813", StartApp.server!!.accounts(phone).single { it.paymentMethod == "FIC-AccionesYValores" }.number)
    }

    @Test
    fun ficAsksForAMissingIssueDateFirst() {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone)
        StartApp.server!!.user(phone).issuedAt = null // a profile made before the app asked for the date
        var screen = Fixtures.typePin(Fixtures.signIn(phone), "1357")
        screen = tapRow(screen, accounts(screen), { it.action == TypeAccount.Fic })
        screen = Fixtures.click(screen, R.id.term_conditions_check_box)
        screen = Fixtures.click(screen, R.id.data_policy_ayv_check_box)
        screen = Fixtures.click(screen, R.id.term_conditions_button)
        assertTrue(screen.javaClass.simpleName, screen is AddExpeditionDateActivity)
        // no date picked yet: nothing is sent
        assertTrue(Fixtures.click(screen, R.id.bt_setExpeditionDate) === screen)
        assertEquals(null, StartApp.server!!.user(phone).issuedAt)
        Fixtures.click(screen, R.id.edit_expedition_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2010, 2, 5) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the picked date reach the field before the send button reads it.
        follow(screen)
        screen = Fixtures.click(screen, R.id.bt_setExpeditionDate)
        assertEquals("2010-03-05", StartApp.server!!.user(phone).issuedAt)
        assertTrue(screen.javaClass.simpleName, screen is PaymentAccountAlertActivity) // the identity questionnaire comes next
    }

    @Test
    fun createFinandinaCatsAccountFromTheAddMenu() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone)
        AddNewPaymentMethodActivity.start(home as WalletAppCompatActivity) // the add-payment-method menu, as the PM links open it
        // Starts the activity that AddNewPaymentMethodActivity.start asked for.
        var screen = follow(home)
        screen = Fixtures.click(screen, R.id.cats_account)
        screen = Fixtures.click(screen, R.id.term_conditions_check_box)
        screen = Fixtures.click(screen, R.id.data_policy_ayv_check_box)
        screen = Fixtures.click(screen, R.id.term_conditions_button)
        assertTrue(screen is PaymentAccountAlertActivity)
        assertTrue(StartApp.visibleTexts(screen).contains("Operación exitosa"))
        assertTrue(methods(phone).contains("Finandina"))
    }
}
