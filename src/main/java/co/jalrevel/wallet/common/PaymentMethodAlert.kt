/*
 * Decides for a promotion whether to show a no-payment-method alert or let the flow go on. An
 * evaluator maps the promotion to an option. Two kinds of option show an alert, and any other
 * calls haveAccount at once. accountNeeded runs only from the alert's Add button, with the
 * creatable payment methods and their names.
 */
package co.jalrevel.wallet.common

import android.content.Context
import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.extentions.PaymentMethodAlertOption
import co.jalrevel.wallet.extentions.PaymentMethodAlertOptionEvaluator
import co.jalrevel.wallet.extentions.asArrayList
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle

class PaymentMethodAlert(
        val accountNeeded: (
                needAccounts: ArrayList<Promotion.PaymentMethodSettings>,
                needAccountsAliases: ArrayList<String>
                ) -> Unit,
        val haveAccount: () -> Unit
) {

    fun evaluate(context: Context?, promotion: Promotion) {
        // A null context returns without calling either callback.
        if (context == null) return

        when (
            val option = PaymentMethodAlertOptionEvaluator().paymentMethodAlertOption(promotion)
        ) {
            is PaymentMethodAlertOption.UserWithoutPaymentMethodAllowedAndNotCreatableIntoPyos -> {
                // The only case that passes creatables; when the list is non-empty, the alert
                // offers Add.
                showAlert(context, creatables = option.creatables.asArrayList())
            }
            is PaymentMethodAlertOption.PyosWithoutPaymentMethod,
            PaymentMethodAlertOption.UnCreatablePaymentMethod -> {
                // An empty list gives an alert with only Accept, so neither callback fires.
                showAlert(context, creatables = arrayListOf())
            }
            else -> {
                // Any other option skips the dialog and continues directly.
                haveAccount()
            }
        }
    }

    private fun showAlert(
            context: Context,
            creatables: ArrayList<Promotion.PaymentMethodSettings>
    ) {
        val builder = AlertDialogJalrevel.Builder(context)
        builder.setTitle(R.string.dialog_cc_attention_title)
        builder.setMessage(R.string.no_payment_methods2)
        if (creatables.isNotEmpty()) {
            builder.setPositiveButton(R.string.add) {
                // names is built in the same order as creatables, so index i in both lists refers
                // to the same setting.
                val names = creatables.map { it.name }.asArrayList()
                accountNeeded(creatables, names)
            }
            builder.setNegativeButtonStyleParams {
                it.enabledColor = R.color.blue_default_color
                it.modeDefault = ButtonStyle.Mode.Outlined
            }
            builder.setNegativeButton(context.getString(R.string.cancel))
        } else {
            builder.setPositiveButton(context.getString(R.string.accept))
        }

        // create() may return null, and then no dialog is shown.
        builder.create()?.show()
    }

}
