/*
 * Each test starts from a signed-in home, reaches a screen by tapping a tile or a menu, and calls
 * follow to get the activity that is current once the app has settled. The assertions read
 * rendered texts, a fragment found by its tag, and the HTML a WebView was handed.
 */
package co.jalrevel.wallet.payments

import android.view.View
import android.widget.ListView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.StartApp.Companion.visibleTexts
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesActivity
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.detailPromotion.qrReader.QRReaderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product catalogue (PYOS_LIST), its empty state, a product's detail, and the instructions page. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    @Test
    fun catalogueListsItsProductsAndOpensOne() {
        val home = Fixtures.signedIn()
        val list = HomeSteps.open(home, "Entretenimiento")
        val grid = list.findViewById<RecyclerView>(R.id.pyos_recycler)!!
        // Blank texts are dropped, so only the product names are compared, in row order.
        assertEquals(listOf("Bono de cine", "Gasolina"), Pay.texts(grid).filter { it.isNotBlank() })
        // Row 0 is "Bono de cine", the first name asserted above.
        grid.getChildAt(0).performClick()
        val detail = follow(list)
        println("CATALOGUE detail " + visibleTexts(detail))
        assertTrue(detail is PromotionDetailActivity)
        assertTrue(Pay.fragment(detail, "QRReaderFragment") is QRReaderFragment)
    }

    @Test
    fun catalogueNeedingAFicAccountShowsTheEmptyStateThatCreatesIt() {
        val home = Fixtures.signedIn()
        val empty = HomeSteps.open(home, "Inversiones")
        println("CATALOGUE empty " + visibleTexts(empty))
        // A missing recycler counts as GONE, so this passes whether the list is hidden or absent
        // from the layout.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.pyos_recycler)?.visibility ?: View.GONE)
        empty.findViewById<View>(R.id.empty_state_cardview)!!.performClick()
        assertTrue(follow(empty) is AccountAdvantagesActivity)
    }

    @Test
    fun deleteAccountInstructionsShowTheirHtml() {
        val home = Fixtures.signedIn()
        shadowOf(home).clickMenuItem(R.id.profile)
        // Lets the profile screen load, so the options list is found on the home activity.
        follow(home)
        val options = home.findViewById<ListView>(R.id.my_account_list)!!
        // Takes the first adapter row with a text containing "liminar", which matches the word
        // capitalized or not; first throws NoSuchElementException if no row has it.
        val row = (0 until options.adapter.count).first { Pay.texts(options.adapter.getView(it, null, options)).any { t -> t.contains("liminar") } }
        // A null view still reaches the list's item click listener with this position and id.
        options.performItemClick(null, row, row.toLong())
        val page = follow(home)
        println("INSTRUCTIONS " + visibleTexts(page))
        // Reads the data passed to loadDataWithBaseURL, so the page is checked as HTML rather than
        // as a URL.
        val html = shadowOf(page.findViewById<WebView>(R.id.instructions_web_view)!!).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("eliminaremos tu cuenta"))
    }
}
