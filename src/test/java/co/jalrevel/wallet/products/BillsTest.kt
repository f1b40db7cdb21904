/*
 * Covers bill payment from the home tile. A bill can be queried by provider and reference and then
 * paid, read from a scanned barcode, paid by card after a fee dialog, or paid with a typed amount,
 * and bad references are refused. Saved bills are listed, paid, deleted, saved and renamed. The
 * helpers share one path: bills opens the category screen, query fills and submits the bill form,
 * and pick taps a drop-down row by its item id. saved writes bills straight into the fake server's
 * user model, then switches tabs so the home screen loads them before the test goes on.
 */
package co.jalrevel.wallet.products

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.entities.BillBarcode
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.home.HomeSteps.home
import co.jalrevel.wallet.payments.Pay
import co.jalrevel.wallet.ui.detailPromotion.publicServices.BillPaymentsActivity
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.util.view.WalletSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Model
import java.math.BigDecimal

/** Pay a bill (typed, scanned, with a card's fee), and the saved bills: list, pay, delete, save, rename. */
@RunWith(RobolectricTestRunner::class)
class BillsTest {

    /** Home tile "Pagar facturas": the categories and the saved-bills card. */
    private fun bills(home: MainActivity): FragmentActivity = HomeSteps.open(home, "Pagar facturas") as FragmentActivity

    /** Taps row [id] of the drop-down inside [spinnerFragment]. */
    private fun pick(spinnerFragment: Fragment, id: String) {
        // all walks the view tree depth first. A WalletSpinner is returned alone, without looking
        // inside it. Any other ViewGroup yields its children's spinners in tree order, and any
        // other view yields none.
        fun all(v: View): List<WalletSpinner> = (v as? WalletSpinner)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList()
        // The first spinner whose items include id is used, so if two spinners hold the same id,
        // the earlier one in tree order wins. first throws if none has it.
        val list = all(spinnerFragment.requireView()).first { l -> l.getItems().any { it.id == id } }
        val row = list.getItems().indexOfFirst { it.id == id }
        // The parent and view arguments are null. Only the position and the id, both taken from
        // row, carry the choice.
        list.onItemClick(null, null, row, row.toLong())
    }

    /** On the bill screen: the provider picked, the reference typed, "Consultar" tapped. */
    private fun query(pay: FragmentActivity, provider: String, reference: String) {
        // The provider must be chosen before the reference is typed and btn_pay is tapped. The !!
        // fails if the screen has no provider fragment.
        pick(pay.supportFragmentManager.findFragmentById(R.id.service_provider_fragment)!!, provider)
        pay.findViewById<EditText>(R.id.et_reference_number)!!.setText(reference)
        // btn_pay first runs the query. Once an amount is shown, the tests tap it again to pay,
        // which leads to PromotionPurchaseActivity.
        Fixtures.click(pay, R.id.btn_pay)
    }

    private fun amountShown(pay: Activity) = pay.findViewById<EditText>(R.id.amount)!!.text.toString()

    /** Bills the user saved earlier (as saving a bill leaves them on the server), then the home list refreshed by a tab change. */
    private fun saved(phone: String, home: MainActivity, vararg bills: Triple<String, String, String>) {
        for ((name, provider, reference) in bills) Pay.server.user(phone).bills.add(Model.Bill().apply {
            // The token joins "bill-", the last seven characters of the phone and the reference.
            // For a phone ending in 5551234 with reference 100200300, it becomes
            // bill-5551234100200300, so one user's bills differ by reference.
            token = "bill-" + phone.takeLast(7) + reference; this.name = name; serviceProvider = provider; referenceNumber = reference
        })
        // The round trip from the account tab back to home, with a follow after each click, is
        // what makes the home screen show the bills just added.
        home.findViewById<View>(R.id.tab_my_account)!!.performClick(); follow(home)
        home.findViewById<View>(R.id.tab_home)!!.performClick(); follow(home)
    }

    /** The list of saved bills, from the saved-bills card. */
    private fun savedList(detail: FragmentActivity): View {
        Fixtures.click(detail, R.id.const_number_bills_save)
        // The list fragment only exists after the card click and is looked up by its tag.
        return Pay.fragment(detail, "ListBillsFragment").requireView()
    }

    private fun row(list: View, name: String): View {
        val rv = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_bill_list)!!
        // Only rows currently laid out as RecyclerView children are searched. first throws if none
        // of them shows name.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { Pay.texts(it).contains(name) }
    }

    @Test
    fun payABillByItsReferenceThenItCannotBePaidAgain() {
        val phone = Fixtures.newPhone()
        val detail = bills(home(phone))
        val pay = HomeSteps.tap(detail, "Energía") as BillPaymentsActivity
        query(pay, "epm", "100200300")
        // The amount text is passed as the failure message. For this reference the shown amount
        // must contain 85, matching the 85400 charged below.
        assertTrue(amountShown(pay), amountShown(pay).contains("85"))
        assertTrue(Fixtures.click(pay, R.id.btn_pay) is PromotionPurchaseActivity)
        // 200000 minus the 85400 bill leaves 114600.
        assertEquals(200000.0 - 85400, Pay.balance(phone), 0.0)
        assertEquals("Pago EPM ref. 100200300", Pay.server.transactions(phone).last().description)

        val again = HomeSteps.tap(detail, "Energía") as BillPaymentsActivity
        query(again, "epm", "100200300")
        // A second query for the same reference ends in this toast instead of an amount.
        assertEquals("Esta factura ya fue pagada", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun payABillByScanningItsBarcode() {
        val phone = Fixtures.newPhone()
        val pay = HomeSteps.tap(bills(home(phone)), "Agua") as BillPaymentsActivity
        pick(pay.supportFragmentManager.findFragmentById(R.id.service_provider_fragment)!!, "acueducto")
        pay.findViewById<View>(R.id.btn_scan)!!.performClick()
        // Idling the main looper lets the scan click finish, so nextStartedActivityForResult can
        // read the scanner intent it started.
        shadowOf(Looper.getMainLooper()).idle()
        // This intent is kept so that receiveResult answers the same request the app made.
        val scan = shadowOf(pay).nextStartedActivityForResult.intent
        // what the ZXing scanner hands back for the GS1-128 bill code: (415) biller, (8020) reference, (3900) amount
        val codes = listOf(105, 102, 41, 57, 70, 99, 98, 0, 11, 2, 80, 20, 44, 0, 11, 22, 102, 39, 0, 6, 12, 50)
        // The check value follows the Code 128 rule: the start value plus each later value
        // multiplied by its 1-based position, taken modulo 103.
        val check = (codes[0] + codes.drop(1).withIndex().sumOf { (i, c) -> (i + 1) * c }) % 103
        // The result carries the code both as text and as bytes. The bytes are the values, then
        // the check, then 106, each stored as one byte.
        val result = Intent().putExtra("SCAN_RESULT", "]C1415770999800110280204400112239000061250").putExtra("SCAN_RESULT_FORMAT", "CODE_128")
            .putExtra("SCAN_RESULT_BYTES", (codes + check + 106).map { it.toByte() }.toByteArray())
        // receiveResult delivers the scan as the answer to that intent, and follow lets the screen
        // fill the form from it.
        shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, result)
        follow(pay)
        // The reference field is filled from the reference group of the scanned code.
        assertEquals("44001122", pay.findViewById<EditText>(R.id.et_reference_number)!!.text.toString())
        assertTrue(amountShown(pay), amountShown(pay).contains("61"))
        assertTrue(Fixtures.click(pay, R.id.btn_pay) is PromotionPurchaseActivity)
        // The scanned amount of 61250 is charged: 200000 minus 61250 leaves 138750.
        assertEquals(200000.0 - 61250, Pay.balance(phone), 0.0)
    }

    /** The scanned code's groups: the amount is what follows its "3900" prefix; a code without an amount group is unreadable. */
    @Test
    fun barcodeAmountAndMissingGroup() {
        val head = listOf(105, 102, 41, 57, 70, 99, 98, 0, 11, 2, 80, 20, 44, 0, 11, 22)
        // read puts 0 and the 106 value after the given values and builds a BillBarcode from the
        // bytes.
        fun read(codes: List<Int>) = BillBarcode((codes + 0 + 106).map { it.toByte() }.toByteArray())
        // Putting the amount group after head gives an amount of 39000.
        assertEquals(BigDecimal(39000), read(head + listOf(102, 39, 0, 3, 90, 0)).amount)
        // head alone has no amount group, and BillBarcode refuses it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { read(head) }
    }

    @Test
    fun aCardPaymentShowsTheFeeFirst() {
        val phone = Fixtures.newPhone()
        val home = home(phone)
        // A card account added to the fake user's accounts is what the payment-method drop-down
        // offers under its name.
        Pay.server.user(phone).accounts.add(Model.Account().apply {
            paymentMethod = "CreditCard"; name = "Ana Prueba"; displayName = "VISA 1111"; number = "1111 VISA"; balance = -1.0
            token = "pa-card-" + phone.takeLast(7); issuerCountryCode = "CO"; ccNumber = "4111111111111111"; owner = phone
        })
        val pay = HomeSteps.tap(bills(home), "Energía") as BillPaymentsActivity
        query(pay, "epm", "100200301")
        pick(pay.supportFragmentManager.findFragmentById(R.id.payment_method_fragment)!!, "Ana Prueba")
        pay.findViewById<EditText>(R.id.sp_installments_method)!!.setText("1")
        Fixtures.click(pay, R.id.btn_pay)
        // The first pay tap opens the fee dialog. Its texts must include 4.323, written with a dot
        // as the thousands separator.
        val fee = ShadowDialog.getLatestDialog()!!
        assertTrue(HomeSteps.texts(fee).toString(), HomeSteps.texts(fee).any { it.contains("4.323") })
        fee.findViewById<View>(R.id.button_positive)!!.performClick()
        follow(pay)
        Pay.answer(true) // "Este pago tiene un costo adicional": Pagar
        assertTrue(follow(pay) is PromotionPurchaseActivity)
        // The recorded cost is the 132900 bill plus the 4323 fee, 137223 in all.
        assertEquals(132900.0 + 4323, Pay.server.transactions(phone).last().cost, 0.0)
        // The card pays, so the wallet balance stays at 200000.
        assertEquals(200000.0, Pay.balance(phone), 0.0)
    }

    @Test
    fun anEditableAmountPaysWhatTheUserTypes() {
        val phone = Fixtures.newPhone()
        val pay = HomeSteps.tap(bills(home(phone)), "Gas natural") as BillPaymentsActivity
        query(pay, "vanti", "7788990011")
        // For this provider the amount field is editable, so the typed 20000 is what gets charged.
        assertTrue(pay.findViewById<EditText>(R.id.amount)!!.isEnabled)
        pay.findViewById<EditText>(R.id.amount)!!.setText("20000")
        assertTrue(Fixtures.click(pay, R.id.btn_pay) is PromotionPurchaseActivity)
        assertEquals(200000.0 - 20000, Pay.balance(phone), 0.0)
    }

    @Test
    fun anEmptyOrUnknownReferenceIsNotQueried() {
        val phone = Fixtures.newPhone()
        val pay = HomeSteps.tap(bills(home(phone)), "Energía") as BillPaymentsActivity
        query(pay, "epm", "")
        // An empty reference puts an error on the field instead of running a query.
        assertNotNull(pay.findViewById<EditText>(R.id.et_reference_number)!!.error)
        query(pay, "epm", "999999")
        assertEquals("No encontramos una factura con esa referencia", ShadowToast.getTextOfLatestToast())
        // An unknown reference leaves the amount field hidden, so nothing can be paid.
        assertEquals(View.GONE, pay.findViewById<View>(R.id.amount)!!.visibility)
        assertEquals(200000.0, Pay.balance(phone), 0.0)
    }

    @Test
    fun savedBillsListAndPayTheOneDue() {
        val phone = Fixtures.newPhone()
        val home = home(phone)
        saved(phone, home, Triple("Luz casa", "enel", "556677889"), Triple("Finca", "epm", "200300400"))
        val detail = bills(home)
        // The saved-bills card counts the 2 bills added to the server.
        assertEquals("2", detail.findViewById<TextView>(R.id.full_subscribe_bills_quantity)!!.text.toString())
        val list = savedList(detail)
        val texts = Pay.texts(list)
        // containsAll checks that both headings and both names are present. It does not check
        // which heading each name appears under.
        assertTrue(texts.toString(), texts.containsAll(listOf(detail.getString(R.string.available_to_pay), "Luz casa", detail.getString(R.string.not_available_yet), "Finca")))
        // Tapping a row's card opens the payment screen for that bill, which follow returns.
        row(list, "Luz casa").findViewById<View>(R.id.const_parent_card)!!.performClick()
        val pay = follow(detail) as BillPaymentsActivity
        assertTrue(amountShown(pay), amountShown(pay).contains("97"))
        assertTrue(Fixtures.click(pay, R.id.btn_pay) is PromotionPurchaseActivity)
        assertEquals(200000.0 - 97300, Pay.balance(phone), 0.0)
        // After paying, the server has set lastPaymentDate on that saved bill.
        assertNotNull(Pay.server.user(phone).bills.first { it.name == "Luz casa" }.lastPaymentDate)
    }

    @Test
    fun deleteASavedBill() {
        val phone = Fixtures.newPhone()
        val home = home(phone)
        saved(phone, home, Triple("Oficina", "enel", "112233445"), Triple("Finca", "epm", "200300400"))
        val list = savedList(bills(home))
        row(list, "Oficina").findViewById<View>(R.id.img_delete_bill)!!.performClick()
        // The answer confirms the delete dialog.
        Pay.answer(true)
        follow(home)
        // Only Finca is left on the server.
        assertEquals(listOf("Finca"), Pay.server.user(phone).bills.map { it.name })
        // The list view no longer shows the deleted bill.
        assertTrue(!Pay.texts(list).contains("Oficina"))
    }

    @Test
    fun saveABill() {
        val phone = Fixtures.newPhone()
        val first = bills(home(phone))
        Fixtures.click(first, R.id.empty_bills_card)
        // recreate rebuilds the activity as a configuration change would. The test goes on with
        // the new instance that get returns.
        val detail = StartApp.lifecycle(first).recreate().get() // the form rotated keeps the services to choose from
        val enroll = Pay.fragment(detail, "EnrollBillFragment")
        val form = enroll.requireView()
        Pay.typeIn(form, R.id.edit_text_bill_name, "Casa")
        Pay.typeIn(form, R.id.edit_text_reference_number, "100200300")
        // The service is picked first. With no provider yet, the save button stays disabled.
        pick(enroll.childFragmentManager.findFragmentById(R.id.bill_service_spinner_fragment)!!, "energia")
        assertTrue(!form.findViewById<View>(R.id.btn_save_bill)!!.isEnabled) // no provider picked yet
        pick(enroll.childFragmentManager.findFragmentById(R.id.bill_service_provider_spinner_fragment)!!, "epm")
        Pay.click(detail, form, R.id.btn_save_bill)
        // single throws unless saving created exactly one bill on the server.
        val bill = Pay.server.user(phone).bills.single()
        assertEquals(listOf("Casa", "epm", "100200300"), listOf(bill.name, bill.serviceProvider, bill.referenceNumber))
        // After the dialog's middle button and a follow, the saved-bills card on the detail screen
        // reads 1.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.button_middle)!!.performClick()
        follow(detail)
        assertEquals("1", detail.findViewById<TextView>(R.id.full_subscribe_bills_quantity)!!.text.toString())
    }

    @Test
    fun renameASavedBill() {
        val phone = Fixtures.newPhone()
        val home = home(phone)
        saved(phone, home, Triple("Finca", "epm", "200300400"))
        val detail = bills(home)
        row(savedList(detail), "Finca").findViewById<View>(R.id.img_edit_bill)!!.performClick()
        // follow(detail) returns the edit screen, which is recreated before any field is typed.
        val rotated = StartApp.lifecycle(follow(detail)).recreate().get() // the edit screen rotated keeps the bill
        val update = Pay.fragment(rotated, "UpdateBillFragment").requireView()
        Pay.typeIn(update, R.id.edit_text_name_bill, "Finca La Esperanza")
        Pay.click(rotated, update, R.id.btn_save_bill)
        assertEquals("Finca La Esperanza", Pay.server.user(phone).bills.single().name)
        // the edit screen closed, and the list it went back to shows the new name
        assertEquals(null, (rotated as FragmentActivity).supportFragmentManager.findFragmentByTag("UpdateBillFragment"))
        assertTrue(Pay.texts(Pay.fragment(rotated, "ListBillsFragment").requireView()).contains("Finca La Esperanza"))
    }
}
