/*
 * Builds internal links by base64url-encoding a small JSON payload, where m.o names the operation
 * and d holds its data. It opens each link with launch and checks which activity or fragment the
 * app lands on. fragments reports fragment class names; debug only prints them with the visible
 * texts. Most tests sign in first. The user-intention test launches its link before sign-up, so
 * the stored intention has to survive sign-up.
 */
package co.jalrevel.wallet.links

import android.app.Activity
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.StartApp
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.OPTION
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.util.system.UserStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The links DeepLink routes, tapped while the app is closed (cold start) or while it runs. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    companion object {
        /** An internal link https://w.wallet.example/[path/]<base64url payload>, as the app's widgets build them. */
        fun link(json: String, path: String = ""): Uri =
            Uri.parse("https://w.wallet.example/$path" + Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP))

        /**
         * The cast means only FragmentActivity screens can be inspected; any other screen makes it
         * throw.
         */
        fun fragments(screen: Activity) = (screen as FragmentActivity).supportFragmentManager.fragments.map { it.javaClass.simpleName }

        fun debug(screen: Activity) = println("LINK ${screen.javaClass.simpleName} ${fragments(screen)} ${StartApp.visibleTexts(screen)}")
    }

    @Test
    fun generalLinkOpensTheProduct() {
        Fixtures.signedIn()
        // Operation GNR with slug phonetp, under the matching path, must open the product detail.
        val screen = launch(link("""{"m":{"o":"GNR"},"d":{"s":"phonetp"}}""", "phonetp/"))
        debug(screen)
        assertTrue(screen is PromotionDetailActivity)
    }

    @Test
    fun paymentMethodAndMyAccountLinksOpenTheirScreens() {
        Fixtures.signedIn()
        // Three links are opened one after another in the same session. Each screen is checked on
        // its own: PM_LIST gives AccountsFragment, ACT_ABOUT gives AboutFragment and WV gives
        // WebFragment.
        var screen = launch(link("""{"m":{"o":"PM"},"d":{"v":"PM_LIST"}}"""))
        debug(screen)
        assertTrue(fragments(screen).contains("AccountsFragment"))
        screen = launch(link("""{"m":{"o":"MY_ACCOUNT"},"d":{"act":"ACT_ABOUT"}}"""))
        assertTrue(fragments(screen).contains("AboutFragment"))
        screen = launch(link("""{"m":{"o":"WV"},"d":{"u":"https://www.wallet.example/ayuda"}}"""))
        assertTrue(fragments(screen).contains("WebFragment"))
    }

    @Test
    fun payLinkToOwnAliasIsRefused() {
        val phone = Fixtures.newPhone()
        Fixtures.signedIn(phone)
        val alias = StartApp.server!!.user(phone).alias
        // Pay links use the pay host as /alias/amount, here an amount of 5000 to the user's own
        // alias.
        val screen = launch(Uri.parse("https://pay.wallet.example/$alias/5000"))
        debug(screen)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.isShowing) // the server refuses a transfer to oneself
    }

    @Test
    fun userIntentionLinkIsStoredAtSignUp() {
        // No one is signed in yet. The intention from this link must still be stored once sign-up
        // finishes.
        launch(link("""{"m":{"o":"UI"},"d":{"s":"UI_ADD_CATS"}}"""))
        val home = Fixtures.signedIn()
        debug(home)
        assertEquals(OPTION.CATS.value, UserStorage.getUserIntention())
    }
}
