/*
 * Tests creating the BCS account end to end for a signed-in user. The account's row in My account
 * opens the advantages screen. The terms are accepted and the sex and birth date are filled in. A
 * PIN is then entered twice, once with a wrong confirmation and once correctly, before the success
 * screen appears. The stub server's stored account and user are then checked, and the test
 * confirms that My account no longer offers the account. The helpers reuse
 * CoopcentralAccountTest's fragment lookup and list access.
 */
package co.jalrevel.wallet.accounts

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.fragment
import co.jalrevel.wallet.entities.PaymentAccount
import co.jalrevel.wallet.entities.TypeAccount
import co.jalrevel.wallet.ui.bcs.AccountBCSAdvantagesFragment
import co.jalrevel.wallet.ui.bcs.SuccessBCSCreatedFragment
import co.jalrevel.wallet.ui.profile.PinFragment
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ListAccountsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WalletServer

/** A Banco Caja Social account, offered in My account to users whose ID type Remote Config allows. */
@RunWith(RobolectricTestRunner::class)
class BcsTest {
    /**
     * Sets the hidden PIN field of the last PinFragment and returns the screen follow reaches. Two
     * nested calls therefore make an entry and then its confirmation.
     */
    private fun typePin(screen: Activity, pin: String): Activity {
        fragment(screen, PinFragment::class.java)!!.requireView().findViewById<EditText>(R.id.pin_hidden_edittext)!!.setText(pin)
        return follow(screen)
    }

    /**
     * Opens the My account tab through accounts, then checks whether any PaymentAccount in the
     * list still has the Bcs action.
     */
    private fun offersBcs(home: Activity) =
        (CoopcentralAccountTest.accounts(home).adapter as ListAccountsAdapter).accounts.any { it is PaymentAccount && it.action == TypeAccount.Bcs }

    @Test
    fun createBcsAccountWithProfileDataAndPassword() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone)
        // the valid ID types are Remote Config's defaults (res/xml/remote_config_defaults.xml): CC only
        assertEquals(listOf("CC"), UserStorage.getBCSValidDocumentTypes())
        // "CE" is not in the default list of ID types, so the check must refuse it.
        assertFalse(AccountUtils.compareValidIdentificationTypeBCS("CE"))
        var s = CoopcentralAccountTest.tapRow(home, CoopcentralAccountTest.accounts(home), { it.action == TypeAccount.Bcs })
        assertTrue(fragment(s, AccountBCSAdvantagesFragment::class.java)!!.isVisible)
        s = Fixtures.click(Fixtures.click(s, R.id.checkboxTermsAndConditions), R.id.buttonAcceptTermsAndConditions)
        val form = (s as FragmentActivity).supportFragmentManager.findFragmentByTag("profileDataFragmentTagBCSCoordinator")!!
        Fixtures.choose(form, R.id.sexFragment, "F", 0)
        // The birth date typed as day/month/year "5/3/1990" is checked below as "1990-03-05" on
        // the server.
        form.childFragmentManager.findFragmentById(R.id.birthDateFragment)!!.requireView().findViewById<EditText>(R.id.text_input_edit_form)!!.setText("5/3/1990")
        s = Fixtures.click(s, R.id.nextButton)
        s = typePin(typePin(s, "2468"), "2469") // the confirmation does not match
        assertTrue(StartApp.visibleTexts(s).contains("Las claves no coinciden"))
        // After the mismatch the flow accepts a fresh pair. Two equal entries finish the creation.
        s = typePin(typePin(s, "2468"), "2468")
        assertTrue(fragment(s, SuccessBCSCreatedFragment::class.java)!!.isVisible)
        // single fails when no account, or more than one account, has this paymentMethod, so
        // exactly one must have been created.
        val account = StartApp.server!!.accounts(phone).single { it.paymentMethod == "BancoCajaSocial" }
        // The server keeps WalletServer.sha of the PIN, so the expected value is the hash of the
        // confirmed "2468" rather than of the rejected "2469".
        assertEquals(WalletServer.sha("2468"), account.password)
        assertEquals("F" to "1990-03-05", StartApp.server!!.user(phone).let { it.sex to it.dateOfBirth })
        s = Fixtures.click(s, R.id.buttonAccept)
        assertFalse(offersBcs(s)) // offered once: the user now has one
    }
}
