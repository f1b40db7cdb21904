/*
 * Turns a mode string into everything an empty-state screen needs: a title, an image, body text, a
 * button label and a button action. Only FIC_AYV, COOPCENTRAL and GENERIC have content.
 * CREDIT_CARD and any other string fall through to an empty title, resource id 0 and a click that
 * does nothing. The "...Text" methods resolve their resource counterparts and parse them as HTML,
 * so the string resources can carry markup. The context is used both to read resources and to
 * start the next activity.
 */
package co.jalrevel.wallet.ui.detailPromotion.emptyState

import android.content.Context
import android.content.Intent
import android.text.Spanned
import androidx.core.text.HtmlCompat
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesActivity
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountCoopcentralAdvantagesActivity
import co.jalrevel.wallet.util.system.UserStorage
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class EmptyState(
    val context: Context,
    @EmptyStateMode val mode : String,
) {

    /**
     * Kept only in source, so it has no effect at runtime and just marks mode for readers.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EmptyStateMode

    companion object {
        const val FIC_AYV = "FIC_AYV"
        /**
         * Modes are compared by value, so callers should pass this constant rather than a literal
         * spelled like its name.
         */
        const val COOPCENTRAL = "COOPECENTRAL"
        const val GENERIC = "GENERIC"
        const val CREDIT_CARD = "CREDIT_CARD"
    }

    /**
     * Legacy HTML mode parses the title's markup into styled spans for display.
     */
    fun titleResourceText(promotion: Promotion): Spanned {
        return HtmlCompat.fromHtml(titleResource(promotion), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    /**
     * The FIC_AYV and COOPCENTRAL modes show the promotion's own name, while GENERIC ignores the
     * promotion and uses a fixed string.
     */
    fun titleResource(promotion : Promotion): String {
        return when(mode) {
            FIC_AYV -> promotion.name
            COOPCENTRAL -> promotion.name
            GENERIC -> {
                context.resources.getString(R.string.accounts_title)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * All three content modes share one drawable.
     */
    fun imageResource() : Int {
        return when(mode) {
            FIC_AYV -> R.drawable.billy_empty
            COOPCENTRAL -> R.drawable.billy_empty
            GENERIC -> R.drawable.billy_empty
            else -> {0}
        }
    }

    /**
     * Resolves textResource() through the context, then parses the result as HTML.
     */
    fun textResourceText(): Spanned {
        return HtmlCompat.fromHtml(context.resources.getString(textResource()), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    fun textResource() : Int {
        return when(mode) {
            FIC_AYV -> R.string.empty_state_text
            COOPCENTRAL -> R.string.empty_state_coopcentral_text
            GENERIC -> R.string.empty_state_generic_text
            else -> {0}
        }
    }

    /**
     * Works the same way as textResourceText, but for the button label.
     */
    fun buttonResourceText(): Spanned {
        return HtmlCompat.fromHtml(context.resources.getString(buttonResource()), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    fun buttonResource() : Int {
        return when(mode) {
            FIC_AYV -> R.string.empty_state_button
            COOPCENTRAL -> R.string.empty_state_coopcentral_button
            GENERIC -> R.string.empty_state_generic_button
            else -> {0}
        }
    }

    /**
     * The two list-origin modes write their UserStorage flag before starting the next activity.
     * GENERIC only navigates, and other modes do nothing because the when has no else branch.
     */
    fun clickAction() {
        when(mode) {
            FIC_AYV -> {
                UserStorage.setUserStartFlowFromPyosList(true)
                AccountAdvantagesActivity.startAccountAdvantagesActivityByContext(
                    context, "FIC", null)
            }

            COOPCENTRAL -> {
                UserStorage.setUserStartFlowCoopcentralFromPyosList(true)
                val intent = Intent(context, AccountCoopcentralAdvantagesActivity::class.java)
                context.startActivity(intent)
            }

            GENERIC -> {
                MainActivity.startMainActivityToAccounts(context)
            }
        }
    }
}
