/*
 * Tests the payment methods listed in the My-account tab against the stub server. The flows
 * covered are reloading balances and deleting a card, adding a card by hand, validating a card
 * with a test charge, and the add-payment-method menu reached from a deep link. Test data goes
 * straight into the server's user model through card, and paymentMethods opens the list. row finds
 * a row by the text it shows. After each click the test calls follow so the app can handle the
 * requests and screens the click starts, before the assertions read the server state or the views.
 */
package co.jalrevel.wallet.accounts

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.history.Ui
import co.jalrevel.wallet.payments.Pay
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountCoopcentralAdvantagesActivity
import co.jalrevel.wallet.ui.ccValidation.CcValidationActivity
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.menu.accounts.AddCreditCardActivity
import co.jalrevel.wallet.ui.menu.accounts.AddNewPaymentMethodActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Model
import zendesk.support.requestlist.RequestListActivity
import java.util.Base64
import java.util.Calendar

/** The payment methods of the My-account tab, the add-payment-method menu, adding a credit card by hand and validating it. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    /**
     * A getter, so each use reads the server StartApp holds at that moment. The !! fails the test
     * at once if there is none.
     */
    private val server get() = StartApp.server!!

    /** A credit card the stand-in holds for [phone], as if added earlier. */
    private fun card(phone: String, status: String) = Model.Account().apply {
        paymentMethod = "CreditCard"; name = "Ana Prueba"; displayName = "VISA 1111"; number = "1111 VISA"; balance = -1.0
        // The token ends with the phone's last seven digits, so each new test phone gets its own
        // token. The status is chosen per test: "verified" for deleting and "pending_verification"
        // for validating.
        token = "pa-card-" + phone.takeLast(7); issuerCountryCode = "CO"; canBeDeleted = true; this.status = status
        ccNumber = "4111111111111111"; owner = phone
        // Adding the object to the user's accounts makes it appear in the list. apply returns this
        // same object, and the validation test reads pendingCharge, checkAttempts and status from
        // it after the server acts.
        server.user(phone).accounts.add(this)
    }

    /** Home, then the My-account tab: the payment methods. */
    private fun paymentMethods(home: BaseActivity): RecyclerView {
        // Setting selectedItemId switches the bottom navigation to My account. follow then lets
        // the fragment load before its list is read.
        home.bottomNavigationView!!.selectedItemId = R.id.tab_my_account
        follow(home)
        return Pay.fragment(home, AccountsFragment.TAG).requireView().findViewById(R.id.rv_accounts)!!
    }

    /**
     * first throws when no row shows the text, which fails the test.
     */
    private fun row(list: RecyclerView, text: String) = Ui.rows(list).first { r -> Pay.texts(r).any { it.contains(text) } }

    /**
     * Clicks a view in the most recently shown dialog. The !! fails the test if that dialog has no
     * view with this id.
     */
    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    @Test
    fun listRefreshesBalancesAndDeletesACard() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone) as BaseActivity
        card(phone, "verified")
        // The balance changes after sign-in, so seeing "180.000" (180000 with a dot grouping the
        // thousands) shows that the list reloads balances.
        server.user(phone).accountOf("Jalrevel").balance = 180000.0 // money that moved since sign-up
        val list = paymentMethods(home)
        assertTrue(Ui.rowTexts(list).flatten().any { it.contains("180.000") })
        Ui.tapRow(home, list, "VISA 1111")
        row(list, "VISA 1111").findViewById<View>(R.id.delete_card_button)!!.performClick()
        follow(home)
        // Here the negative button confirms the deletion, as the next assertion finds no credit
        // card left on the server.
        dialogButton(R.id.negativeButton)
        follow(home)
        assertTrue(server.accounts(phone).none { it.paymentMethod == "CreditCard" })
        // The list is opened again through the tab, so the check runs on the reloaded list and not
        // on the old view.
        val after = paymentMethods(home)
        assertTrue(Ui.rowTexts(after).flatten().none { it.contains("VISA 1111") })
    }

    @Test
    fun addCreditCardByHandAfterAWrongNumber() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone) as BaseActivity
        // The row labelled with the fab_title_secondary string opens the form for entering a card
        // by hand.
        val form = Ui.tapRow(home, paymentMethods(home), home.getString(R.string.fab_title_secondary))
        assertTrue(form is AddCreditCardActivity)
        form.findViewById<EditText>(R.id.et_name_in_card)!!.setText("Ana Prueba")
        form.findViewById<EditText>(R.id.et_document_number_card)!!.setText(phone.takeLast(9))
        form.findViewById<EditText>(R.id.et_cvv_number)!!.setText("123")
        form.findViewById<View>(R.id.expiration_date)!!.performClick()
        follow(form)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Two years past the current year gives an expiry date in the future. In this picker the
        // negative button accepts the choice.
        picker.findViewById<NumberPicker>(R.id.picker_year)!!.value = Calendar.getInstance().get(Calendar.YEAR) + 2
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val number = form.findViewById<EditText>(R.id.et_cc_number)!!
        number.setText("4111111111111112") // one digit wrong: the Luhn check stops it
        form.findViewById<View>(R.id.bt_add_cc_request)!!.performClick()
        follow(form)
        // The rejected number sets an error on its field and adds nothing. The user keeps only the
        // one account they had after sign-up.
        assertNotNull(number.error)
        assertEquals(1, server.accounts(phone).size)
        // This number passes the Luhn check. Doubling every second digit from the right gives
        // 2×7+8 = 22, the other eight digits are ones and add 8, and the total 30 is a multiple of
        // 10. With a last digit of 2 the total would be 31.
        number.setText("4111111111111111")
        form.findViewById<View>(R.id.bt_add_cc_request)!!.performClick()
        val next = follow(form)
        val card = server.accounts(phone).single { it.paymentMethod == "CreditCard" }
        // A card added by hand starts unverified, and the app goes straight on to the validation
        // screen.
        assertEquals("pending_verification", card.status)
        assertTrue(next is CcValidationActivity)
    }

    @Test
    fun validateACardWithATestChargeAfterAWrongAmount() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone) as BaseActivity
        val card = card(phone, "pending_verification")
        val list = paymentMethods(home)
        Ui.tapRow(home, list, "VISA 1111")
        row(list, "VISA 1111").findViewById<View>(R.id.validate_card_button)!!.performClick()
        val screen = follow(home)
        assertTrue(screen is CcValidationActivity)
        // ask for the test charge (help, then a new charge)
        screen.findViewById<View>(R.id.cc_validation_text_help)!!.performClick()
        dialogButton(R.id.negativeButton)
        follow(screen)
        // The server records the test charge on the same object card returned, so the test knows
        // the exact amount to type.
        val charged = card.pendingCharge!!
        val amount = screen.findViewById<EditText>(R.id.cc_validation_fig)!!
        // One more than the charge is wrong, so the server counts one failed attempt.
        amount.setText((charged + 1).toString())
        screen.findViewById<View>(R.id.cc_validate_now)!!.performClick()
        follow(screen)
        assertEquals(1, card.checkAttempts)
        // the failure offers writing to support: WhatsApp is not installed, so the support requests open
        dialogButton(R.id.negativeButton)
        assertTrue(follow(screen) is RequestListActivity)
        // The right amount is still accepted after a failed attempt, and it verifies the card.
        amount.setText(charged.toString())
        screen.findViewById<View>(R.id.cc_validate_now)!!.performClick()
        follow(screen)
        assertEquals("verified", card.status)
        // The success text is searched for in the whole view tree of the latest dialog.
        assertTrue(Pay.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(screen.getString(R.string.successful_validation)))
    }
    @Test
    fun addPaymentMethodMenuFromALinkOffersTheMethodsLeft() {
        // The flags are part of the server's shared settings object, so the change is undone in
        // finally and later tests see the offer switched on again.
        val flags = server.settings().getAsJsonObject("featureFlags")
        flags.addProperty("mobileEnableAyvFic", false) // the offer the link names is switched off
        try {
            Fixtures.signedIn(Fixtures.newPhone())
            // The deep-link payload is URL-safe Base64 of a small JSON object whose "d.v" value
            // names the payment method to add.
            val payload = Base64.getUrlEncoder().encodeToString("""{"m":{"o":"PM"},"d":{"v":"PM_ADD_FIC_AYV"}}""".toByteArray())
            var screen = launch(Uri.parse("https://w.wallet.example/$payload"))
            // Opening the link may stop at the PIN screen first. Typing the PIN gets past it.
            if (screen is PinActivity) screen = Fixtures.typePin(screen, "1357")
            assertTrue(screen is AddNewPaymentMethodActivity)
            // The offer the link names is off, so the app shows the not-available toast and opens
            // the menu of the other methods instead.
            assertEquals(screen.getString(R.string.account_not_available), ShadowToast.getTextOfLatestToast())
            val offered = visibleTexts(screen)
            assertTrue(offered.containsAll(listOf(screen.getString(R.string.credit_card_text), screen.getString(R.string.coopcentral_title), "Cuenta CATS Finandina")))
            assertTrue(screen.getString(R.string.fic_accival) !in offered)
            // Both clicks start from the same menu screen, and each must open the matching flow.
            assertTrue(Fixtures.click(screen, R.id.add_credit_card_option) is AddCreditCardActivity)
            assertTrue(Fixtures.click(screen, R.id.container_de_account) is AccountCoopcentralAdvantagesActivity)
        } finally {
            flags.addProperty("mobileEnableAyvFic", true)
        }
    }
}
