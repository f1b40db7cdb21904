/*
 * Tests creating the Coopcentral deposit account and opening its detail and card. Its companion
 * object also holds lookup steps that BcsTest and CardTest import. fragment, accounts and tapRow
 * find screens and list rows, and createCoopcentral chains them through the terms and the profile
 * data. The tests check the accounts and profile stored on the server and how a recycled list row
 * is rebound. They also check that creation survives the screen being recreated, and that the
 * step-up PIN guards the card settings.
 */
package co.jalrevel.wallet.coopcentral

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.entities.PaymentAccount
import co.jalrevel.wallet.entities.TypeAccount
import co.jalrevel.wallet.ui.authenticate.userIntention.CoopcentralProfileDataActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.SuccessCoopcentralCreated
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ListAccountsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Coopcentral deposit account, created from My account, and its detail behind the PIN. */
@RunWith(RobolectricTestRunner::class)
class CoopcentralAccountTest {
    companion object {
        /**
         * lastOrNull picks the most recently added fragment of the class and gives null when there
         * is none. The cast requires the screen to be a FragmentActivity.
         */
        fun fragment(screen: Activity, cls: Class<*>): Fragment? =
            (screen as FragmentActivity).supportFragmentManager.fragments.lastOrNull { cls.isInstance(it) }

        /** The My account tab's list of payment methods. */
        fun accounts(home: Activity): RecyclerView {
            // The tab is clicked each time, so the list returned belongs to the My account tab
            // whatever tab was showing before.
            Fixtures.click(home, R.id.tab_my_account)
            return fragment(home, AccountsFragment::class.java)!!.requireView().findViewById(R.id.rv_accounts)!!
        }

        /** Taps the row of the list that [pick] chooses, and follows the app. */
        fun tapRow(screen: Activity, list: RecyclerView, pick: (PaymentAccount) -> Boolean, inner: Int? = null): Activity {
            // Only PaymentAccount entries can match. indexOfFirst gives -1 when none does, and the
            // assertion turns that into a readable failure.
            val position = (list.adapter as ListAccountsAdapter).accounts.indexOfFirst { it is PaymentAccount && pick(it) }
            assertTrue("no such row", position >= 0)
            list.scrollToPosition(position)
            // Scrolling and then following lets the row be laid out, so its view holder exists.
            // Without this, findViewHolderForAdapterPosition can return null for a row off screen.
            follow(screen, 3)
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (if (inner != null) row.findViewById<View>(inner)!! else row).performClick()
            // inner selects a view inside the row to click, such as the account container. Without
            // it the whole row is clicked.
            return follow(screen)
        }

        /** Creates the Coopcentral account from My account: terms, then the profile data the app asks for. */
        fun createCoopcentral(home: Activity): Activity {
            var screen = tapRow(home, accounts(home), { it.action == TypeAccount.Coopcentral })
            screen = Fixtures.click(screen, R.id.checkboxTermsAndConditions)
            screen = Fixtures.click(screen, R.id.buttonAcceptTermsAndConditions)
            assertTrue(screen is CoopcentralProfileDataActivity)
            val form = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("profileDataFragmentTag")!!
            val sex = form.childFragmentManager.findFragmentById(R.id.sexFragment)!!.requireView().findViewById<AutoCompleteTextView>(R.id.auto_complete_text)!!
            // setText with filtering off puts "F" in without opening the suggestions. Calling the
            // item click listener for position 0 then passes the choice to the form, because
            // setText alone does not call that listener.
            sex.setText("F", false)
            sex.onItemClickListener.onItemClick(null, sex, 0, 0)
            form.childFragmentManager.findFragmentById(R.id.birthDateFragment)!!.requireView().findViewById<EditText>(R.id.text_input_edit_form)!!.setText("5/3/1990")
            StartApp.lifecycle(screen).pause().stop().restart().start().resume() // a moment away from the app keeps what was typed
            // The profile is only sent with the next button, so the values must still be in the
            // form after the restart.
            return Fixtures.click(screen, R.id.nextButton)
        }
    }

    @Test
    fun createCoopcentralAccountWithProfileData() {
        val phone = Fixtures.newPhone()
        val screen = createCoopcentral(Fixtures.signedIn(phone))
        assertTrue(screen is SuccessCoopcentralCreated)
        val user = StartApp.server!!.user(phone)
        // Filtering on "Coopcentral" and comparing with a one-element list means exactly one such
        // account must exist.
        assertEquals(listOf("Coopcentral"), StartApp.server!!.accounts(phone).map { it.paymentMethod }.filter { it == "Coopcentral" })
        // The typed "5/3/1990" arrives on the server as "1990-03-05".
        assertEquals("F" to "1990-03-05", user.sex to user.dateOfBirth)
        val home = Fixtures.click(screen, R.id.buttonAccept) // back in My account, the card can now be asked for
        assertTrue(StartApp.visibleTexts(home).contains("Solicita tu tarjeta débito virtual"))
        // the card's row, reused for the account's as the list scrolls, takes the account's plain look
        val list = accounts(home)
        val adapter = list.adapter as ListAccountsAdapter
        follow(home, 3)
        // Takes the view holder of the card offer row, the one with a background, and binds it
        // again with the position of the plain Coopcentral account row.
        val holder = list.findViewHolderForAdapterPosition(adapter.accounts.indexOfFirst { it is PaymentAccount && it.background != null })!!
        adapter.onBindViewHolder(holder, adapter.accounts.indexOfFirst { it is PaymentAccount && it.account?.paymentMethod == "Coopcentral" && it.background == null })
        // The rebound row must not keep the white text of the card row.
        assertNotEquals(home.getColor(R.color.white_default_color), holder.itemView.findViewById<TextView>(R.id.item_text)!!.currentTextColor)
    }

    @Test
    fun theAccountIsOpenedWhenTheScreenTurnsWhileItIsAskedFor() {
        val home = Fixtures.signedIn()
        UserStorage.setUserData(UserStorage.getUserData().apply { sex = "F"; dateOfBirth = "1990-03-05" }) // no profile data missing
        val screen = Fixtures.click(tapRow(home, accounts(home), { it.action == TypeAccount.Coopcentral }), R.id.checkboxTermsAndConditions)
        screen.findViewById<View>(R.id.buttonAcceptTermsAndConditions)!!.performClick()
        // The accept click starts the request without a follow. The activity is recreated first,
        // and the success screen must still appear afterwards.
        assertTrue(follow(StartApp.lifecycle(screen).recreate().get()) is SuccessCoopcentralCreated)
    }

    @Test
    fun detailAndCardBehindStepUpPin() {
        val phone = Fixtures.newPhone()
        var home = Fixtures.click(createCoopcentral(Fixtures.signedIn(phone)), R.id.buttonAccept)
        // The tap goes to the container_account view inside the row and opens the account detail.
        home = tapRow(home, accounts(home), { it.account?.paymentMethod == "Coopcentral" && it.background == null }, R.id.container_account)
        val detail = fragment(home, CoopcentralDetailFragment::class.java)!!
        // A new account shows a balance of "$ 0".
        assertTrue(StartApp.visibleTexts(home).containsAll(listOf("Depósito Jalrevel", "$ 0", "Tarjeta débito")))
        val items = detail.requireView().findViewById<RecyclerView>(R.id.recyclerPaymentItem)!!
        follow(home, 3)
        // The card is the last item of the detail's list.
        items.findViewHolderForAdapterPosition(items.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.pyosCard)!!.performClick()
        home = follow(home)
        assertTrue(fragment(home, AuthenticatePinFragment::class.java)!!.isVisible)
        home = Fixtures.typePin(home, "2468") // a wrong PIN: the server refuses it and the card stays closed
        assertTrue(StartApp.visibleTexts(home).contains("Clave incorrecta"))
        // After the refused PIN the card settings are still not open.
        assertEquals(null, fragment(home, AccountCardDetailSettingsFragment::class.java))
        home = Fixtures.typePin(home, "1357")
        // The right PIN opens the card settings.
        assertTrue(fragment(home, AccountCardDetailSettingsFragment::class.java)!!.isVisible)
    }
}
