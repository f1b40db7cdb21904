/*
 * Tests the Coopcentral debit card screens against the stub server. The tests cover showing and
 * flipping the virtual card, activating it, requesting and linking a physical card and setting its
 * PIN, locking, unlocking and cancelling, help and support links, and form checks. Each step in
 * the companion object performs one user action and returns the screen follow lands on, so steps
 * nest, as in answer(requestCard(openCard(phone))). openCard is the usual start: it creates a user
 * and an account and gets past the step-up PIN. Results are checked both in the server's stored
 * card and in what the card bindings and alert dialogs show.
 */
package co.jalrevel.wallet.coopcentral

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageInfo
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.coopcentral.CoopcentralAccountTest.Companion.fragment
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.coopcentral.CardDetailBackFragment
import co.jalrevel.wallet.ui.coopcentral.CardDetailFrontFragment
import co.jalrevel.wallet.ui.coopcentral.CardDetailSettingsFragment
import co.jalrevel.wallet.ui.coopcentral.CoopcentralDetailFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.ui.coopcentral.card.OpenWhatsAppOrSupport
import co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard.ActivateDebitCardFragment
import co.jalrevel.wallet.ui.coopcentral.card.requestForm.CardRequestFormFragment
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsFragment
import co.jalrevel.wallet.ui.profile.PinFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.requestlist.RequestListActivity
import stubs.server.WalletServer

/** The Coopcentral debit card, behind the step-up PIN of the account detail. */
@RunWith(RobolectricTestRunner::class)
class CardTest {
    companion object {
        /**
         * A getter, so each use reads the server StartApp holds at that moment.
         */
        val server get() = StartApp.server!!

        /** A new user with a Coopcentral account, on its card screen past the step-up PIN. */
        fun openCard(phone: String): Activity =
            openFromDetail(Fixtures.click(CoopcentralAccountTest.createCoopcentral(Fixtures.signedIn(phone)), R.id.buttonAccept), true)

        /**
         * With fromAccounts set, this first taps the Coopcentral account's own row in My account.
         * That row has no background, which tells it apart from the card offer row. It then clicks
         * the card item, the last item in the detail's list. The step-up PIN is typed only when
         * its fragment is visible, so the same helper works whether or not the PIN is asked for.
         */
        private fun openFromDetail(screen: Activity, fromAccounts: Boolean): Activity {
            var home = screen
            if (fromAccounts) home = CoopcentralAccountTest.tapRow(home, CoopcentralAccountTest.accounts(home), { it.account?.paymentMethod == "Coopcentral" && it.background == null }, R.id.container_account)
            val items = fragment(home, CoopcentralDetailFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recyclerPaymentItem)!!
            // Lets the detail's list lay out, so the view holder for the last position exists
            // before it is read.
            follow(home, 3)
            items.findViewHolderForAdapterPosition(items.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.pyosCard)!!.performClick()
            home = follow(home)
            return if (fragment(home, AuthenticatePinFragment::class.java)?.isVisible == true) Fixtures.typePin(home, "1357") else home
        }

        /** Back to the account detail and into the card again (the screen then asks the server for the card's status). */
        fun reopen(screen: Activity): Activity {
            (fragment(screen, AccountCardDetailSettingsFragment::class.java) as AccountCardDetailSettingsFragment).onBackPressed()
            // Back on the detail after onBackPressed, the card is opened again without going
            // through My account.
            return openFromDetail(follow(screen), false)
        }

        /**
         * Reads the front fragment's static binding. The !! fails if the front has no binding.
         */
        fun front() = CardDetailFrontFragment.binding!!
        /**
         * Gets the pager from the settings screen's child CardDetailSettingsFragment. The tests
         * below treat position 0 as the front and 1 as the back.
         */
        fun pager(screen: Activity) = (fragment(screen, AccountCardDetailSettingsFragment::class.java)!!.childFragmentManager.fragments
            .first { it is CardDetailSettingsFragment } as CardDetailSettingsFragment).newBind.cardViewPager

        /** The alert on top (AlertDialogJalrevel). */
        fun dialog(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.positiveButton) != null }

        /**
         * Confirms the topmost alert through its positive button and returns the screen the app
         * moves to.
         */
        fun answer(screen: Activity): Activity {
            dialog().findViewById<View>(R.id.positiveButton)!!.performClick()
            return follow(screen)
        }

        /** The front's button asks for the virtual card; the request is confirmed. */
        fun activateVirtual(screen: Activity): Activity {
            // The front's button opens a confirmation alert first, which answer accepts.
            front().btnSeeInfo.performClick()
            return answer(follow(screen))
        }

        /** A tap on the card in "request" mode opens the form for the physical card; it is filled and sent. */
        fun requestCard(screen: Activity, address: String = "Calle 50 # 40-20"): Activity {
            front().containerCardView.performClick()
            return fillForm(follow(screen), address)
        }

        /**
         * The department is chosen and the app followed before the city, so the city list belongs
         * to the chosen department. "Bello" is the entry at index 1 of that list. An empty address
         * is passed through unchanged, which the form-check test relies on.
         */
        fun fillForm(s: Activity, address: String = "Calle 50 # 40-20"): Activity {
            val form = fragment(s, CardRequestFormFragment::class.java)!!
            Fixtures.choose(form, R.id.departmentsFragment, "Antioquia", 0)
            follow(s)
            Fixtures.choose(form, R.id.citiesFragment, "Bello", 1)
            Fixtures.field(form, R.id.neighborhoodFragment).setText("Niquía")
            Fixtures.field(form, R.id.addressFragment).setText(address)
            form.requireView().findViewById<View>(R.id.nextButton)!!.performClick()
            return follow(s)
        }

        /** Taps the card's option showing [text], scrolling the list of options to it. */
        fun option(screen: Activity, text: String): Activity {
            val list = fragment(screen, AccountCardDetailSettingsFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.listRecyclerView)!!
            // Scrolls one position at a time until the text shows. The loop is bounded by the item
            // count, so it ends even if the text never appears, and the tap then fails.
            for (i in 0 until list.adapter!!.itemCount) {
                if (HomeSteps.find(list, text) != null) break
                list.scrollToPosition(i)
                follow(screen, 3)
            }
            return HomeSteps.tap(screen, text)
        }

        /**
         * Same as BcsTest's PIN helper: one call is one entry, so nested calls give an entry, its
         * confirmation, or a current PIN followed by a new one.
         */
        fun typeCardPin(screen: Activity, pin: String): Activity {
            fragment(screen, PinFragment::class.java)!!.requireView().findViewById<EditText>(R.id.pin_hidden_edittext)!!.setText(pin)
            return follow(screen)
        }

        /**
         * Types the plastic card's number into the activation form and sends it. The app then
         * shows either the PIN entry or an error alert.
         */
        fun linkCard(screen: Activity, number: String): Activity {
            fragment(screen, ActivateDebitCardFragment::class.java)!!.requireView().findViewById<EditText>(R.id.et_cc_number)!!.setText(number)
            return Fixtures.click(screen, R.id.bt_add_cc_request)
        }
    }

    @Test
    fun showPrivateDataAndFlipTheCard() {
        val phone = Fixtures.newPhone()
        // The card is activated and then opened again, so the screen asks the server for the
        // card's status.
        var s = reopen(activateVirtual(openCard(phone)))
        IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD = false // as in a fresh process: no lock or unlock pending
        assertEquals("Ver información", front().btnSeeInfo.text)
        front().btnSeeInfo.performClick()
        s = follow(s)
        val card = server.user(phone).card
        val back = CardDetailBackFragment.binding!!
        // chunked(4) splits a 16-digit number into four groups, for example "4111111111111111"
        // becomes "4111 1111 1111 1111".
        assertEquals(card.number.chunked(4).joinToString(" "), back.cardNumberTextView.text.toString())
        assertEquals(listOf(card.expiration, card.cvv), listOf(back.expirationTextView.text.toString(), back.codeTextView.text.toString()))
        assertEquals(1, pager(s).currentItem) // flipped to the back
        // Waits past the one minute the back stays shown.
        Fixtures.waitFor(s, 61)
        assertEquals(0, pager(s).currentItem) // and back to the front when the minute is over
    }

    @Test
    fun activateVirtualDebitCard() {
        val phone = Fixtures.newPhone()
        var s = openCard(phone)
        assertEquals("Solicitar tarjeta", front().btnSeeInfo.text)
        front().btnSeeInfo.performClick()
        s = follow(s)
        // The first alert asks for confirmation. After answer, the second alert reports that the
        // card was created.
        assertTrue(HomeSteps.texts(dialog()).contains("Solicita tu tarjeta débito"))
        answer(s)
        assertTrue(HomeSteps.texts(dialog()).contains("¡Tarjeta creada!"))
        val card = server.user(phone).card
        assertEquals(listOf("virtual", "active"), listOf(card.cardType, card.status))
        // The card's last four digits are also copied to the Coopcentral account.
        assertEquals(card.lastFour(), server.accounts(phone).first { it.paymentMethod == "Coopcentral" }.userDebitCardLastFour)
    }

    @Test
    fun requestPhysicalCardWithDepartmentAndCity() {
        val phone = Fixtures.newPhone()
        var s = openCard(phone)
        front().containerCardView.performClick()
        s = follow(s)
        val form = fragment(s, CardRequestFormFragment::class.java)!!
        // Counts the choices in the dropdown that the form's child fragment with this id holds.
        val choices = { id: Int -> form.childFragmentManager.findFragmentById(id)!!.requireView().findViewById<AutoCompleteTextView>(R.id.auto_complete_text).adapter.count }
        assertEquals(5, choices(R.id.departmentsFragment))
        s = fillForm(s)
        assertEquals(3, choices(R.id.citiesFragment)) // Antioquia's
        assertTrue(HomeSteps.texts(dialog()).contains("Listo"))
        s = answer(s)
        val sent = server.user(phone).cardRequest!!
        // The department and city are sent as codes, and the neighbourhood and address as typed.
        assertEquals(listOf("05", "05088", "Niquía", "Calle 50 # 40-20"), listOf("department", "city", "neighborhood", "address").map { sent.get(it).asString })
        // Once the request is confirmed, the form fragment is gone.
        assertNull(fragment(s, CardRequestFormFragment::class.java))
    }

    @Test
    fun linkPhysicalCardThenCreateAndChangeItsPin() {
        val phone = Fixtures.newPhone()
        // Requests the physical card and confirms the request, which puts the card on the server.
        var s = answer(requestCard(openCard(phone)))
        front().containerCardView.performClick() // the card is approved: link the plastic one
        s = linkCard(follow(s), "4111 1111 1111 1111")
        s = typeCardPin(typeCardPin(s, "2580"), "2590") // the confirmation does not match
        assertTrue(StartApp.visibleTexts(s).contains("Las claves no coinciden"))
        // A mismatched confirmation stores no PIN.
        assertNull(server.user(phone).card.pin)
        s = typeCardPin(typeCardPin(s, "2580"), "2580")
        val card = server.user(phone).card
        // The typed number "4111 1111 1111 1111" gives the last four "1111", and the PIN is stored
        // as WalletServer.sha of "2580".
        assertEquals(listOf("physical", "active", "1111", WalletServer.sha("2580")), listOf(card.cardType, card.status, card.lastFour(), card.pin))
        s = option(s, "Cambiar clave")
        // Changing the PIN takes three entries: the current PIN, the new one and its confirmation.
        s = typeCardPin(typeCardPin(typeCardPin(s, "2580"), "1470"), "1470")
        assertEquals(WalletServer.sha("1470"), server.user(phone).card.pin)
        assertTrue(HomeSteps.texts(dialog()).contains("La clave de tu tarjeta quedó asignada"))
        s = option(answer(s), "Cambiar clave") // a wrong current PIN is refused
        // "0000" is not the current PIN, so the change is refused and the stored hash stays that
        // of "1470".
        s = typeCardPin(typeCardPin(typeCardPin(s, "0000"), "3690"), "3690")
        assertTrue(HomeSteps.texts(dialog()).contains("La clave actual no es correcta"))
        assertEquals(WalletServer.sha("1470"), server.user(phone).card.pin)
    }

    @Test
    fun lockUnlockAndCancelTheCard() {
        val phone = Fixtures.newPhone()
        var s = reopen(activateVirtual(openCard(phone)))
        // A lambda, so each call reads the card's latest status from the server.
        val status = { server.user(phone).card.status }
        // Each card option opens a confirmation alert, which answer accepts.
        s = answer(option(s, "Bloquear tarjeta"))
        assertEquals("locked", status())
        assertTrue(StartApp.visibleTexts(s).contains("Desbloquear tarjeta"))
        front().btnSeeInfo.performClick() // a locked card keeps its data hidden
        s = follow(s)
        assertEquals(0, pager(s).currentItem)
        s = answer(option(s, "Desbloquear tarjeta"))
        assertEquals("active", status())
        assertTrue(StartApp.visibleTexts(s).contains("Bloquear tarjeta"))
        s = answer(option(s, "Cancelar tarjeta"))
        assertEquals("cancel", status())
        // Cancelling also marks the Coopcentral account as having no debit card.
        assertEquals(false, server.accounts(phone).first { it.paymentMethod == "Coopcentral" }.userWithDebitCard)
        assertEquals("Solicitar tarjeta", front().btnSeeInfo.text) // it can be asked for again
    }

    @Test
    fun frequentQuestionsAndSupport() {
        val s = openCard(Fixtures.newPhone())
        assertTrue(option(s, "Preguntas frecuentes") is HelpCenterActivity)
        // the support link: WhatsApp when it is installed, otherwise the Zendesk requests
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // The support action is built from the activity's card view model and called as a
        // function.
        val support = OpenWhatsAppOrSupport((s as MainActivity).cardCoordinatorViewModel)
        support()
        // nextStartedActivity hands out started intents in order, so each check reads the one just
        // started.
        assertEquals(RequestListActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // With a package named com.whatsapp installed, the same call opens a WhatsApp link instead
        // of the support requests.
        shadowOf(s.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        support()
        assertEquals("https://api.whatsapp.com/send?phone=5700000000", started.nextStartedActivity.dataString)
    }

    @Test
    fun physicalCardFormAndNumberAreChecked() {
        val phone = Fixtures.newPhone()
        var s = requestCard(openCard(phone), address = "") // no address: the form says so and sends nothing
        assertNull(server.user(phone).cardRequest)
        assertTrue(fragment(s, CardRequestFormFragment::class.java)!!.isVisible)
        // The same form is filled again with the default address and sent, then the request is
        // confirmed.
        s = answer(fillForm(s))
        front().containerCardView.performClick()
        // An empty number is stopped by the app's own check, which shows its empty-state message
        // in an alert.
        s = linkCard(follow(s), "")
        assertTrue(HomeSteps.texts(dialog()).contains(s.getString(R.string.activate_card_empty_state_validation)))
        s = linkCard(answer(s), "4111 1111 1111 1112") // not a card number: the server refuses it
        assertTrue(HomeSteps.texts(dialog()).contains("El número de la tarjeta no es válido"))
        // A number the server refuses links no card.
        assertNull(server.user(phone).card)
    }
}
