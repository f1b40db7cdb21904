/*
 * Holds direct references to the views of a detail-card account row for PaymentAccount items. The
 * references are read from the binding once, at construction, and the class defines no bind logic
 * of its own.
 */
package co.jalrevel.wallet.ui.menu.accounts

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import co.jalrevel.wallet.databinding.AccountItemDetailCardViewBinding
import co.jalrevel.wallet.entities.PaymentAccount
import co.jalrevel.wallet.util.view.BaseViewHolder

class AccountDetailCardViewHolder(override val binding: AccountItemDetailCardViewBinding): BaseViewHolder<PaymentAccount, AccountItemDetailCardViewBinding>(binding) {
    val containerAccount: CardView = binding.containerAccount
    val itemText: TextView = binding.itemText
    val txtValue: TextView = binding.txtValue
    val cardContainer: LinearLayout = binding.itemAccountDetailCard
    val imgDetail: ImageView = binding.imgDetail
    val itemImage: ImageView = binding.itemImage
}
