/*
 * Holds an add-payment-method list row on the Account-typed base holder and exposes the row's
 * container view, found by its id.
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AddPaymentMethodItemBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.util.view.BaseViewHolder

class AddPaymentMethodHolder(override val binding: AddPaymentMethodItemBinding) :
    BaseViewHolder<Account, AddPaymentMethodItemBinding>(binding) {

    val container: View = itemView.findViewById(R.id.container_add_payment_method_item)
}
