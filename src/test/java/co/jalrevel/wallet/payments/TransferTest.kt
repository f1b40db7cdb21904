/*
 * Tests peer-to-peer transfers. Both tests open the transfer tab of a signed-in home screen and
 * fill TransferPeerToPeerFragment through send. The first test checks that a missing description
 * leaves the balance untouched, and that a full form moves the amount between two users. The
 * second test sends to a phone with no account and checks that the fake server records an
 * invitation message for it.
 */
package co.jalrevel.wallet.payments

import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A P2P transfer from the Transfer tab, by phone, and the invitation the server offers for a non-user. */
@RunWith(RobolectricTestRunner::class)
class TransferTest {

    private fun transferTab(phone: String): BaseActivity {
        val home = Fixtures.signedIn(phone) as BaseActivity
        // Changing selectedItemId switches the bottom navigation to the transfer tab. follow then
        // returns the activity that hosts the transfer fragment.
        home.bottomNavigationView!!.selectedItemId = R.id.tab_p2p
        return follow(home) as BaseActivity
    }

    /**
     * note defaults to a filled description, so a caller only passes it to test the empty case.
     * The method is picked first, then number, amount and note are typed, then btn_p2p_next is
     * tapped.
     */
    private fun send(home: BaseActivity, to: String, amount: String, note: String = "Almuerzo") {
        val p2p = Pay.fragment(home, "TransferPeerToPeerFragment")
        val form = p2p.requireView()
        Pay.pick(p2p, R.id.destination_payment_method_fragment, "Jalrevel")
        Pay.typeIn(form, R.id.me_edit_text_destination_number, to)
        Pay.typeIn(form, R.id.amount_to_transfer, amount)
        Pay.typeIn(form, R.id.description, note)
        Pay.click(home, form, R.id.btn_p2p_next)
    }

    @Test
    fun transferByPhoneMovesTheMoney() {
        val to = Pay.otherUser()
        val from = Fixtures.newPhone()
        val home = transferTab(from)
        send(home, to, "15000", note = "") // no description: the form stops it
        // A balance still at 200000 shows that the rejected form sent nothing.
        assertEquals(200000.0, Pay.balance(from), 0.0)
        send(home, to, "15000")
        println("P2P screen " + visibleTexts(home))
        assertEquals(200000.0 - 15000, Pay.balance(from), 0.0)
        // Both sides move by the same 15000: the sender drops to 185000 and the recipient rises to
        // 215000.
        assertEquals(200000.0 + 15000, Pay.balance(to), 0.0)
    }

    @Test
    fun transferToANonUserSendsTheInvitationThroughTheConfirmUrl() {
        val home = transferTab(Fixtures.newPhone())
        val stranger = Fixtures.newPhone()
        send(home, stranger, "5000")
        println("P2P invite " + visibleTexts(home))
        Pay.answer(true) // "Invite": the app posts to the confirm URL the server gave
        // follow runs after the answer, so the check below sees what the app sent.
        follow(home)
        // The search looks for any sent message that contains both the stranger's number and the
        // word invitation.
        assertTrue(Pay.server.codesSent().any { it.contains(stranger) && it.contains("invitation") })
    }
}
