/*
 * Maps one of four mode strings to the string and drawable resource ids that a
 * terms-and-advantages screen shows, and turns those ids into text through the given context. Each
 * resource method picks an id by mode, and its matching text method looks that id up. The terms
 * and data policy texts are parsed as legacy HTML into a Spanned so their links can render. Only
 * the terms text reads outside state: the virtual debit card flag in SystemStorage.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.content.Context
import android.text.Spanned

import androidx.annotation.StringDef
import androidx.core.text.HtmlCompat

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.system.SystemStorage

/**
 * Class to handle the logic to display UI depending on the [mode]
 */
class AccountAdvantagesModeAnnotation(
    val context: Context,
    @param:AccountAdvantagesMode val mode: String,
) {

    /**
     * This is a source-only StringDef, so lint checks that mode is one of the four constants, but
     * nothing enforces it at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CATS, FIC, ABOUT, COOPCENTRAL)
    annotation class AccountAdvantagesMode

    companion object {
        const val CATS = "CATS"
        const val FIC = "FIC"
        const val ABOUT = "ABOUT"
        const val COOPCENTRAL = "COOPCENTRAL"
    }

    fun buttonText(enable: Boolean): String = context.resources.getString(buttonResource(enable))

    /**
     * When disabled, both CATS and FIC ask the user to accept the terms. When enabled, CATS reads
     * as creating an account and FIC as agreeing. Any other mode gets 0.
     */
    fun buttonResource(enable: Boolean) = when (mode) {
        CATS -> if (enable) {
            R.string.create_new_account
        } else {
            R.string.acept_terms_and_conditions
        }
        FIC -> if (enable) {
            R.string.agree
        } else {
            R.string.acept_terms_and_conditions
        }
        else -> 0
    }

    fun imageResource() = when (mode) {
        CATS -> R.drawable.oval_cats
        FIC -> R.drawable.oval_fic
        else -> 0
    }

    fun termConditionsText(): Spanned = HtmlCompat.fromHtml(context.resources.getString(termConditionsTextResource()), HtmlCompat.FROM_HTML_MODE_LEGACY)

    private fun termConditionsTextResource() = when (mode) {
        CATS -> R.string.cats_text_term_conditions
        FIC -> R.string.fic_text_term_conditions
        ABOUT -> R.string.terms_and_conditions
        // Only a flag equal to true selects the debit-card wording, and any other value keeps the
        // plain COOPCENTRAL text.
        COOPCENTRAL -> if ( SystemStorage.flagVirtualDebitCard == true ) {
            R.string.coopcentral_text_term_conditions_debit_card
        } else {
            R.string.coopcentral_text_term_conditions
        }
        else -> 0
    }

    fun dataPolicyText(): Spanned = HtmlCompat.fromHtml(context.resources.getString(dataPolicyResource()), HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Only ABOUT shows the privacy policy, and every other mode, unknown ones included, gets the
     * data processing policy, so this one never yields 0.
     */
    private fun dataPolicyResource() = when (mode) {
        ABOUT -> R.string.privacy_policy
        else -> R.string.ayv_data_processing_policy
    }

    fun titleText(): String = context.resources.getString(titleResource())

    fun titleResource() = when (mode) {
        CATS -> R.string.cats_advantages_title
        FIC -> R.string.fic_advantages_title
        else -> 0
    }

    fun advantages(): List<String> = advantagesResources().map { context.resources.getString(it) }

    /**
     * CATS lists three advantages and FIC four. Other modes return an array with a single 0 entry,
     * not an empty array, so advantages() still maps one element.
     */
    fun advantagesResources(): Array<Int> = when (mode) {
        CATS -> arrayOf(
            R.string.cats_advantage_1,
            R.string.cats_advantage_2,
            R.string.cats_advantage_3
        )
        FIC -> arrayOf(
            R.string.fic_advantage_1,
            R.string.fic_advantage_2,
            R.string.fic_advantage_3,
            R.string.fic_advantage_4
        )
        else -> arrayOf(0)
    }
}
