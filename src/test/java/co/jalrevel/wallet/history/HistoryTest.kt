package co.jalrevel.wallet.history

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.common.BaseActivity
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.payments.Pay
import co.jalrevel.wallet.ui.menu.optionsPyosList.OptionsListFragment
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import com.github.mikephil.charting.charts.PieChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The history in both its forms, the receipt, and the promotional balance with its chart. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val server get() = StartApp.server!!

    /** Someone to pay: a second user signed up through the app, then signed out. */
    private fun payee(): String {
        val phone = Fixtures.newPhone()
        (Fixtures.signedIn(phone) as WalletAppCompatActivity).clearUserSettings()
        return phone
    }

    /** Signs [phone] up and sends [amount] to [to] from the Transfer tab; returns home and the screen the payment opened. */
    private fun transfer(phone: String, to: String, amount: String): Pair<BaseActivity, Activity> {
        val home = Fixtures.signedIn(phone) as BaseActivity
        home.bottomNavigationView!!.selectedItemId = R.id.tab_p2p
        follow(home)
        val p2p = Pay.fragment(home, "TransferPeerToPeerFragment")
        val form = p2p.requireView()
        Pay.pick(p2p, R.id.destination_payment_method_fragment, "Jalrevel")
        form.findViewById<EditText>(R.id.me_edit_text_destination_number)!!.setText(to)
        form.findViewById<EditText>(R.id.description)!!.setText("Almuerzo")
        form.findViewById<EditText>(R.id.amount_to_transfer)!!.setText(amount)
        form.findViewById<View>(R.id.btn_p2p_next)!!.performClick()
        return home to follow(home)
    }

    /** The list of history page [page] (0 all, 1 debits, 2 credits) of the history screen tagged [tag]. */
    private fun page(home: Activity, tag: String, page: Int): RecyclerView {
        val pager = Pay.fragment(home, tag).requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.history_view_pager)!!
        pager.currentItem = page
        follow(home)
        val adapter = pager.adapter as androidx.fragment.app.FragmentPagerAdapter
        return adapter.getItem(page).requireView().findViewById(R.id.rv_history)!!
    }

    @Test
    fun receiptAfterAPaymentAndFromTheHistory() {
        val to = payee()
        val (home, receipt) = transfer(Fixtures.newPhone(), to, "15000")
        assertTrue(receipt is PromotionPurchaseActivity)
        assertTrue(visibleTexts(receipt).any { it.contains("15.000") })
        // a settled transfer reads as sent, and the payer's receipt has no credit detail
        assertTrue(visibleTexts(receipt).contains(receipt.getString(R.string.transaction_successful_origin)))
        assertTrue(!visibleTexts(receipt).contains(receipt.getString(R.string.tx_credit_detail_title)))

        home.bottomNavigationView!!.selectedItemId = R.id.tab_history
        follow(home)
        val options = Pay.fragment(home, OptionsListFragment.TAG).requireView().findViewById<RecyclerView>(R.id.recycler_options_list)!!
        Ui.tapRow(home, options, home.getString(R.string.item_historic_title_payments_and_transfer))
        val all = page(home, "MainHistoryFragment", 0)
        val again = Ui.tapRow(home, all, "15.000")
        assertTrue(again is PromotionPurchaseActivity)
        assertEquals(server.transactions(to).size, 1)
        assertTrue(visibleTexts(again).any { it.contains("15.000") })
    }

    @Test
    fun historyWithoutTheOptionsListSortsByDirection() {
        val flags = server.settings().getAsJsonObject("featureFlags")
        flags.addProperty("mobileListBonificationsEnabled", false)
        try {
            val (home, _) = transfer(Fixtures.newPhone(), payee(), "12000")
            home.bottomNavigationView!!.selectedItemId = R.id.tab_history
            follow(home)
            // the app files this form of the history under the options list's tag
            val row = Ui.rowTexts(page(home, OptionsListFragment.TAG, 1)).single()
            // settled: signed, and not under review
            assertTrue(row.toString(), row.any { it.startsWith("- ") && it.contains("12.000") } && !row.contains(home.getString(R.string.review)))
            assertEquals(0, page(home, OptionsListFragment.TAG, 2).adapter?.itemCount ?: 0)
        } finally {
            flags.addProperty("mobileListBonificationsEnabled", true)
        }
    }

    @Test
    fun promotionalBalanceShowsTheRedeemedBonusWithItsChart() {
        val phone = Fixtures.newPhone()
        val home = Fixtures.signedIn(phone) as BaseActivity
        // the welcome prompt sign-up leaves on home: redeem a code
        val welcome = ShadowDialog.getLatestDialog()
        welcome.findViewById<EditText>(R.id.input_edit_text)!!.setText("BIENVENIDA")
        welcome.findViewById<View>(R.id.button_positive)!!.performClick()
        follow(home)
        assertEquals(1, server.user(phone).bonifications.size)

        home.bottomNavigationView!!.selectedItemId = R.id.tab_history
        follow(home)
        val options = Pay.fragment(home, OptionsListFragment.TAG).requireView().findViewById<RecyclerView>(R.id.recycler_options_list)!!
        Ui.tapRow(home, options, home.getString(R.string.item_promotions_title_promotional_balances))
        assertTrue(visibleTexts(home).contains("$ 10.000"))
        assertTrue(visibleTexts(home).toString(), visibleTexts(home).contains("Códigos promocionales")) // the tab
        val chart = home.findViewById<PieChart>(R.id.bonification_graphic)!!
        val picture = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(picture))
        // the ring: one slice, all of the bonus still available
        val ring = (chart.height / 2 - minOf(chart.width, chart.height) * 0.45).toInt()
        assertTrue(picture.getPixel(chart.width / 2, ring) != Color.WHITE)
    }
}
