/*
 * Turns a payment-account alert mode into what an alert screen shows: its title, message, image,
 * colors, button label and screen title. The sealed class has six variants: three objects, and
 * three data classes that carry a message and a question count. Every method is an exhaustive when
 * over these variants, so a new variant must be handled in each method to compile. Text methods
 * resolve resources through the given Context, and messageText builds on messageTextFormat by
 * filling a count into the resolved string.
 */
package co.jalrevel.wallet.ui.authenticate.paymentAccountAlert

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.jalrevel.wallet.R
import co.jalrevel.wallet.extentions.getColorCompat
import java.io.Serializable

/**
 * Serializable lets a mode be written with Java serialization, and the data classes hold only a
 * String and an Int. Every branch here tests with is, which matches by type, so a deserialized
 * copy of an object variant still picks its own branch.
 */
sealed class PaymentAccountAlertMode : Serializable {

    /**
     * Returns a string resource id, not text. FicIdentityValidation and CatsCreatedSuccess both
     * fall back to the generic error_alert resource.
     */
    @StringRes
    fun validationErrorTitle(): Int {
        return when(this) {
            is FicCreatedSuccess -> R.string.fic_successfully_created_message
            is FicIdentityValidationError,
            is FicIdentityValidationFailed,
            is FicIdentityValidationEnrollError -> R.string.fic_validation_error
            is FicIdentityValidation -> R.string.error_alert
            is CatsCreatedSuccess -> R.string.error_alert
        }
    }

    @StringRes
    fun comunicationErrorTitleResource(): Int {
        return R.string.error_alert
    }

    @DrawableRes
    fun imageResource(): Int {
        return when(this) {
            is FicCreatedSuccess -> R.drawable.oval_fic
            is FicIdentityValidationError,
            is FicIdentityValidationFailed,
            is FicIdentityValidation,
            is FicIdentityValidationEnrollError -> R.drawable.oval_validation
            is CatsCreatedSuccess -> R.drawable.oval_cats
        }
    }

    /**
     * Picks the resource id first and resolves it last, so the when stays a pure mapping. All four
     * Fic validation variants share one title.
     */
    fun titleText(context: Context): String {
        val title = when(this) {
            is FicCreatedSuccess -> R.string.fic_successfully_created_title
            is FicIdentityValidationError,
            is FicIdentityValidationFailed,
            is FicIdentityValidation,
            is FicIdentityValidationEnrollError -> R.string.fic_validate_title
            is CatsCreatedSuccess -> R.string.finandina_successfully
        }
        return context.resources.getString(title)
    }

    /**
     * Returns a resolved color int rather than a resource id, through the getColorCompat extension
     * on Context. Only FicIdentityValidation gets blue_default_color.
     */
    @ColorInt
    fun titleColor(context: Context): Int {
        val titleColorResource = when(this) {
            is FicCreatedSuccess, is FicIdentityValidationError, is FicIdentityValidationFailed, is FicIdentityValidationEnrollError -> R.color.blue_dark_color
            is FicIdentityValidation -> R.color.blue_default_color
            is CatsCreatedSuccess -> R.color.blue_dark_color
        }
        return context.getColorCompat(titleColorResource)
    }

    /**
     * Object variants format with the caller's numberQuestions, which defaults to 0. Data-class
     * variants use their own questionQuantity and ignore the argument; for example,
     * FicIdentityValidationError(message, 3) fills 3 into the fic_validate_message text.
     * FicCreatedSuccess and CatsCreatedSuccess return the resource text without formatting.
     */
    fun messageText(context: Context, numberQuestions: Int = 0): String {
        return when(this) {
            is FicCreatedSuccess -> messageTextFormat(context)
            is FicIdentityValidation -> String.format(messageTextFormat(context), numberQuestions)
            is CatsCreatedSuccess -> messageTextFormat(context)
            is FicIdentityValidationError -> String.format(messageTextFormat(context), this.questionQuantity)
            is FicIdentityValidationFailed -> String.format(messageTextFormat(context), this.questionQuantity)
            is FicIdentityValidationEnrollError -> String.format(messageTextFormat(context), this.questionQuantity)
        }
    }

    /**
     * Returns the raw resource text, which for validation variants is the format that messageText
     * fills in, so callers wanting the finished message should use messageText.
     */
    fun messageTextFormat(context: Context): String {
        return when(this) {
            is FicCreatedSuccess -> context.resources.getString(R.string.fic_successfully_created_message)
            is FicIdentityValidation,
            is FicIdentityValidationFailed,
            is FicIdentityValidationError,
            is FicIdentityValidationEnrollError -> context.resources.getString(R.string.fic_validate_message)
            is CatsCreatedSuccess -> context.resources.getString(R.string.enjoy_all_jalrevel_wallet)
        }
    }

    fun buttonText(context: Context): String {
        val text = when(this) {
            is FicCreatedSuccess -> R.string.accept
            is FicIdentityValidation,
            is FicIdentityValidationFailed,
            is FicIdentityValidationError,
            is FicIdentityValidationEnrollError -> R.string.agree
            is CatsCreatedSuccess -> R.string.accept
        }
        return context.resources.getString(text)
    }

    /**
     * Both success variants return an empty string instead of a resource, so callers get no screen
     * title for them.
     */
    fun titleActivity(context: Context): String {
        return when(this) {
            is FicCreatedSuccess -> ""
            is FicIdentityValidation,
            is FicIdentityValidationFailed,
            is FicIdentityValidationError,
            is FicIdentityValidationEnrollError -> context.resources.getString(R.string.validation)
            is CatsCreatedSuccess -> ""
        }
    }

    object CatsCreatedSuccess : PaymentAccountAlertMode()
    object FicCreatedSuccess : PaymentAccountAlertMode()

    /**
     * messageText fills questionQuantity into the message. The message field is not read by any
     * method in this class.
     */
    data class FicIdentityValidationFailed(
        val message: String,
        val questionQuantity: Int
    ) : PaymentAccountAlertMode()

    object FicIdentityValidation : PaymentAccountAlertMode()
    data class FicIdentityValidationError(
        val message: String,
        val questionQuantity: Int
    ) : PaymentAccountAlertMode()

    data class FicIdentityValidationEnrollError(
        val message: String,
        val questionQuantity: Int
    ) : PaymentAccountAlertMode()
}
