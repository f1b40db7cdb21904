/*
 * Shows the card settings list in a RecyclerView: an expandable account-limits row and option
 * rows, each bound to its own holder type. getItemViewType returns a layout id that
 * onCreateViewHolder uses to pick the holder, and onBindViewHolder dispatches by item type to a
 * bind helper. The list, the click callback and the expansion flag are public fields the owner
 * sets, and every row click hands its Item to onCardAction.
 */
package co.jalrevel.wallet.ui.coopcentral.card.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.CardAccountItemBinding
import co.jalrevel.wallet.databinding.OptionItemBinding
import co.jalrevel.wallet.ui.coopcentral.card.MobileCoopcentralCardCreationEnabledEvaluator
import co.jalrevel.wallet.ui.viewHolders.OptionItemModel
import co.jalrevel.wallet.ui.viewHolders.OptionItemViewHolder
import co.jalrevel.wallet.util.view.DefaultViewHolder

class AccountCardDetailSettingsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The owner replaces or edits this list directly and the adapter is not told, so the owner has
     * to call a notify method after changing it.
     */
    var items = arrayListOf<Item>()
    var onCardAction: ((Item) -> Unit)? = null
    /**
     * Expansion state for the account-limits row; it passes through
     * MobileCoopcentralCardCreationEnabledEvaluator before it reaches the row model, and each
     * click on that row flips it.
     */
    var mustExpanded = false

    sealed class Item {
        class ChangeKey(var optionItem: OptionItemModel) : Item()
        class LockCard(var optionItem: OptionItemModel) : Item()
        class FrequentQuestions(var optionItem: OptionItemModel) : Item()
        class AccountLimits(var accountItem: CardAccountItemViewHolderModel) : Item()
        class UnlockCard(var optionItem: OptionItemModel) : Item()
        class CancelCard(var optionItem: OptionItemModel) : Item()
        class Config(var optionItem: OptionItemModel) : Item()
    }
    /**
     * viewType is a layout resource id from getItemViewType; any other value falls back to
     * DefaultViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            R.layout.card_account_item -> {
                val binding = CardAccountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CardAccountItemViewHolder(binding)
            }
            R.layout.option_item -> {
                val binding = OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OptionItemViewHolder(binding)
            }
            else -> {
                DefaultViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is Item.AccountLimits -> {
                bindAccountLimits(holder, item.accountItem, item)
            }
            is Item.ChangeKey -> {
                bindOptionItem(holder, item.optionItem, item)
            }
            is Item.LockCard -> {
                bindOptionItem(holder, item.optionItem, item)
            }
            is Item.FrequentQuestions -> {
                bindOptionItem(holder, item.optionItem, item)
            }
            is Item.UnlockCard -> {
                bindOptionItem(holder, item.optionItem, item)
            }
            is Item.CancelCard -> {
                bindOptionItem(holder, item.optionItem, item)
            }
            is Item.Config -> {
                bindOptionItem(holder, item.optionItem, item)
            }
        }
    }

    private fun bindAccountLimits(
        holder: RecyclerView.ViewHolder,
        accountItem: CardAccountItemViewHolderModel,
        item: Item
    ) {
        // A holder of another type is left unbound, so a mismatch between view type and item would
        // show an unfilled row.
        if (holder !is CardAccountItemViewHolder) {
            return
        }
        accountItem.mustExpanded = MobileCoopcentralCardCreationEnabledEvaluator().mustExpanded(mustExpanded)
        holder.bind(accountItem)

        // The flag is flipped before the row is refreshed, so the rebind triggered by
        // notifyItemChanged reads the new state; the listener is set again on every bind.
        holder.itemView.setOnClickListener {
            // toggle it
            mustExpanded = !mustExpanded
            accountItem.mustExpanded = MobileCoopcentralCardCreationEnabledEvaluator().mustExpanded(mustExpanded)
            // refresh the UI
            notifyItemChanged(holder.absoluteAdapterPosition)
            // action callback of card
            onCardAction?.invoke(item)
        }
    }

    private fun bindOptionItem(holder: RecyclerView.ViewHolder, optionItem: OptionItemModel, item: Item) {
        if (holder !is OptionItemViewHolder) return
        holder.bind(optionItem)

        holder.itemView.setOnClickListener {
            onCardAction?.invoke(item)
        }
    }

    /**
     * Six option kinds share option_item and only AccountLimits uses card_account_item, so
     * option-row holders are reused across kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is Item.AccountLimits -> R.layout.card_account_item
            is Item.ChangeKey,
            is Item.LockCard,
            is Item.UnlockCard,
            is Item.CancelCard,
            is Item.Config,
            is Item.FrequentQuestions -> R.layout.option_item
        }
    }

    override fun getItemCount() = items.count()
}
