/*
 * Maps a concrete view binding to the view holder built for it, cast to BaseViewHolder<T,
 * ViewBinding>. The cast is unchecked because T is erased, so a holder whose item type differs
 * from T only fails later, when it is given items. Any binding type not listed in the when throws
 * NullPointerException instead of returning a holder.
 */
package co.jalrevel.wallet.util.view

import androidx.viewbinding.ViewBinding
import co.jalrevel.wallet.databinding.AccountItemCardViewBinding
import co.jalrevel.wallet.databinding.AccountItemWidgetPaymentMethodBinding
import co.jalrevel.wallet.databinding.AddPaymentMethodItemBinding
import co.jalrevel.wallet.databinding.LabelItemBinding
import co.jalrevel.wallet.databinding.MaterialbetterspinnerItemBinding
import co.jalrevel.wallet.databinding.PeerToPeerItemBinding
import co.jalrevel.wallet.ui.detailPromotion.p2p.PeerToPeerViewHolder
import co.jalrevel.wallet.ui.detailPromotion.phoneRecharge.OperatorViewHolder
import co.jalrevel.wallet.ui.menu.accounts.AccountViewHolder
import co.jalrevel.wallet.ui.menu.accounts.AccountWidgetPaymentMethodViewHolder
import co.jalrevel.wallet.ui.menu.accounts.AddPaymentMethodHolder

class ViewHolderFactory<T> {

    /**
     * For Java callers, this declares the NullPointerException thrown for bindings that have no
     * matching branch.
     */
    @Throws(NullPointerException::class)
    fun createViewHolder(binding: ViewBinding)
            : BaseViewHolder<T, ViewBinding> {
        return when (binding) {
            is AccountItemCardViewBinding -> AccountViewHolder(binding) as BaseViewHolder<T, ViewBinding>
            is AccountItemWidgetPaymentMethodBinding -> {
                // Unlike the other branches, this holder receives the binding's root view rather
                // than the binding itself.
                AccountWidgetPaymentMethodViewHolder(binding.root) as BaseViewHolder<T, ViewBinding>
            }
            is MaterialbetterspinnerItemBinding -> OperatorViewHolder(binding) as BaseViewHolder<T, ViewBinding>
            is AddPaymentMethodItemBinding -> AddPaymentMethodHolder(binding) as BaseViewHolder<T, ViewBinding>
            is LabelItemBinding -> LabelViewHolder(binding) as BaseViewHolder<T, ViewBinding>
            is PeerToPeerItemBinding -> PeerToPeerViewHolder(binding) as BaseViewHolder<T, ViewBinding>
            else -> {
                // Callers that handle unknown bindings must catch NullPointerException, which
                // carries this message.
                throw NullPointerException("Binding in ViewHolderFactory not found")
            }
        }
    }

}
