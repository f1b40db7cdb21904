/*
 * Shows a sectioned list of accounts with three row kinds: section headers, expandable account
 * cards, and compact detail rows for accounts whose isCoopcentral flag is true. getItemViewType
 * picks the kind from the item's class and that flag, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills the row and wires its clicks to the registered
 * OnItemClickListener. Tapping a card shows or hides extra sections chosen by paymentMethod, and
 * prevHolder remembers the last tapped card so its sections close when a different card is tapped.
 * The show-in-home switch edits the home balance list in UserStorage directly.
 */
package co.jalrevel.wallet.util.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AccountItemCardViewBinding
import co.jalrevel.wallet.databinding.AccountItemDetailCardViewBinding
import co.jalrevel.wallet.databinding.SectionListItemBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.PaymentAccount
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.ui.menu.accounts.AccountCardViewHolder
import co.jalrevel.wallet.ui.menu.accounts.AccountDetailCardViewHolder
import co.jalrevel.wallet.ui.menu.accounts.AccountsHeader
import co.jalrevel.wallet.ui.menu.accounts.AccountsSection
import co.jalrevel.wallet.ui.menu.accounts.HeaderViewHolder
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

class ListAccountsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals serve as the integer view types, so getItemViewType and onCreateViewHolder must
     * both compare by ordinal.
     */
    enum class ViewType { VIEW_HEADER, VIEW_ITEM, VIEW_DETAIL_ITEM }

    /**
     * Every assignment redraws all rows, because no diffing is done.
     */
    var accounts: List<AccountsSection> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Every row click reports here; while it is null, taps do nothing because each call goes
     * through a safe call.
     */
    private var mOnItemClickListener: OnItemClickListener<Account>? = null
    /**
     * This is reassigned on each card tap and read on the next one to close the earlier card's
     * sections.
     */
    private var prevHolder: AccountCardViewHolder? = null

    /**
     * Any type other than the header or item ordinal gets a detail row, which matches the
     * VIEW_DETAIL_ITEM value from getViewPaymentAccount.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == ViewType.VIEW_HEADER.ordinal) {
            val binding = SectionListItemBinding.inflate(inflater, viewGroup, false)
            HeaderViewHolder(binding)
        } else if (viewType == ViewType.VIEW_ITEM.ordinal) {
            val binding = AccountItemCardViewBinding.inflate(inflater, viewGroup, false)
            AccountCardViewHolder(binding)
        } else {
            val binding = AccountItemDetailCardViewBinding.inflate(inflater, viewGroup, false)
            AccountDetailCardViewHolder(binding)
        }
    }

    /**
     * A row binds only when the item class and the holder class agree; any other pair leaves the
     * holder untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = accounts[position]) {
            is PaymentAccount -> {
                if (holder is AccountCardViewHolder) {
                    holder.bind(item)
                    // A card whose account is null is only bound, with no expand or button
                    // listeners.
                    item.account?.let { account ->
                        account.source = "pmv"

                        // The five buttons all report the same account, and the listener tells
                        // them apart by the view passed as the second argument.
                        holder.validateCardButton.setOnClickListener {
                            mOnItemClickListener?.onItemSelected(account, it)
                        }
                        holder.validateCardLabel.setOnClickListener {
                            mOnItemClickListener?.onItemSelected(account, it)
                        }
                        holder.deleteCardButton.setOnClickListener {
                            mOnItemClickListener?.onItemSelected(account, it)
                        }
                        holder.expiredCardButton.setOnClickListener {
                            mOnItemClickListener?.onItemSelected(account, it)
                        }
                        holder.expiredCardLabel.setOnClickListener {
                            mOnItemClickListener?.onItemSelected(account, it)
                        }
                        holder.showInHomeSwitch.setOnClickListener {
                            // By the time the click runs, isChecked already holds the new state,
                            // so the list is read, gains or loses this paymentMethod, and is
                            // written back whole.
                            val homeArray = UserStorage.getHomeBalances()
                            if (holder.showInHomeSwitch.isChecked) {
                                holder.showInHomeSwitch.isChecked = true
                                homeArray.add(account.paymentMethod)
                                UserStorage.setHomeBalances(homeArray)
                            } else {
                                holder.showInHomeSwitch.isChecked = false
                                homeArray.remove(account.paymentMethod)
                                UserStorage.setHomeBalances(homeArray)
                            }
                        }
                        // A tap toggles this card's sections, after closing those of the
                        // previously tapped card.
                        holder.itemView.setOnClickListener {
                            prevHolder?.let {
                                // The tapped card is skipped here so the toggle below still sees
                                // its current visibility.
                                if (it != holder) {
                                    collapsedCell(it.showInHomeContainer)
                                    collapsedCell(it.ficDetailContainer)
                                    collapsedCell(it.creaditCardOptionsContainer)
                                }
                            }

                            // Collapse the cell if any section is showing, otherwise expand it
                            if (holder.ficDetailContainer.isVisible || holder.creaditCardOptionsContainer.isVisible || holder.showInHomeContainer.isVisible || holder.creaditCardOptionsContainer.isVisible) {
                                // Collapsing always hides show-in-home, plus the container that
                                // belongs to the paymentMethod, for example the options container
                                // for "CreditCard".
                                collapsedCell(holder.showInHomeContainer)
                                if (item.account?.paymentMethod == "FIC-AccionesYValores") collapsedCell(
                                    holder.ficDetailContainer
                                )
                                if (item.account?.paymentMethod == "CreditCard") collapsedCell(
                                    holder.creaditCardOptionsContainer
                                )
                                if (item.account?.paymentMethod == "Coopcentral") collapsedCell(
                                    holder.ficDetailContainer
                                )
                                if (item.account?.paymentMethod == "BancoCajaSocial") collapsedCell(
                                    holder.ficDetailContainer
                                )
                            } else {
                                // For "CreditCard" the show-in-home section is hidden again right
                                // after it is shown, so an expanded credit card shows only its
                                // options container.
                                expandedCell(holder.showInHomeContainer)
                                if (item.account?.paymentMethod == "FIC-AccionesYValores") expandedCell(
                                    holder.ficDetailContainer
                                )
                                if (item.account?.paymentMethod == "CreditCard") {
                                    expandedCell(holder.creaditCardOptionsContainer)
                                    collapsedCell(holder.showInHomeContainer)
                                }
                                // This branch only restyles the switch; each state list is matched
                                // index by index with its color array, so unchecked gets a light
                                // gray thumb on a gray track and checked gets a white thumb on a
                                // light blue track.
                                if (item.account?.paymentMethod == "BonificationsDetails") {
                                    val states = arrayOf(
                                        intArrayOf(-android.R.attr.state_checked),
                                        intArrayOf(android.R.attr.state_checked)
                                    )
                                    val thumbColors = intArrayOf(
                                        Color.LTGRAY,
                                        Color.WHITE
                                    )
                                    val trackColors = intArrayOf(
                                        Color.GRAY,
                                        Color.rgb(135, 200, 242)
                                    )
                                    DrawableCompat.setTintList(
                                        DrawableCompat.wrap(holder.showInHomeSwitch.thumbDrawable),
                                        ColorStateList(states, thumbColors)
                                    )

                                    DrawableCompat.setTintList(
                                        DrawableCompat.wrap(holder.showInHomeSwitch.trackDrawable),
                                        ColorStateList(states, trackColors)
                                    )
                                }
                                if (item.account?.paymentMethod == "Coopcentral") expandedCell(
                                    holder.ficDetailContainer
                                )
                                if (item.account?.paymentMethod == "BancoCajaSocial") expandedCell(
                                    holder.ficDetailContainer
                                )
                            }


                            // Recorded after the toggle, so the next tap on another card closes
                            // this card's sections.
                            prevHolder = holder
                        }
                    }
                    // This is set after the expand listener, so when an action is present it
                    // replaces that handler and a tap reports the action instead.
                    item.action?.let { action ->
                        holder.itemView.setOnClickListener {
                            mOnItemClickListener?.onActionSelected(action)

                        }
                    }
                } else if (holder is AccountDetailCardViewHolder) {
                    val detailAccount = item.account
                    holder.itemText.text = detailAccount?.displayName
                    holder.txtValue.text = holder.txtValue.context.resources.getString(
                        R.string.balance,
                        Tools.getFormatedCurrency(detailAccount?.balance.toString())
                    )
                    // The account is stored as the view's tag, and the click handlers below read
                    // it back and cast it to Account.
                    holder.containerAccount.tag = detailAccount
                    // Running in the card's context lets getColorCompat and getString resolve
                    // resources directly.
                    with(holder.cardContainer.context) {
                        // A non-null background marks a virtual debit card row, which gets a fixed
                        // blue background, white text, the card title, and displayDescription, or
                        // lastFour when that is null, in place of the balance.
                        item.background?.let {
                            holder.cardContainer.setBackgroundColor(
                                getColorCompat(
                                    R.color.blue_virtual_debit_card_color
                                )
                            )

                            holder.itemText.setTextColor(getColorCompat(R.color.white_default_color))
                            holder.itemText.text = getString(R.string.virtual_debit_card_title)

                            holder.txtValue.text =
                                item.account?.displayDescription ?: item.lastFour
                            holder.txtValue.setTextColor(getColorCompat(R.color.white_default_color))

                            holder.itemImage.setImageResource(R.drawable.mc)

                            // The flag is set on the account before it is reported, so the
                            // listener can tell a virtual card tap from a plain detail row tap.
                            holder.containerAccount.setOnClickListener {
                                (it.tag as Account).let { card ->
                                    card.isVirtualDebitCardItem = true
                                    mOnItemClickListener?.onItemSelected(card, it)
                                }
                            }
                            // The detail icon is tinted white to stand out on the blue background.
                            ImageViewCompat.setImageTintList(
                                holder.imgDetail,
                                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white_default_color))
                            )
                        } ?: run {
                            // A recycled holder may still wear the card's styling, so the plain
                            // row's look is set back.
                            holder.cardContainer.background = null
                            // Black text restores the plain row's colors after the virtual card's
                            // white text.
                            holder.itemText.setTextColor(getColorCompat(R.color.black_default_color))
                            holder.txtValue.setTextColor(getColorCompat(R.color.black_default_color))
                            holder.itemImage.setImageResource(R.drawable.place_holder)
                            // A null tint list drops the white tint a recycled virtual card row
                            // may still carry.
                            ImageViewCompat.setImageTintList(holder.imgDetail, null)
                            holder.containerAccount.setOnClickListener {
                                (it.tag as Account).let { account ->
                                    mOnItemClickListener?.onItemSelected(account, it)
                                }
                            }
                        }
                    }
                }
            }
            is AccountsHeader -> {
                // A header item bound to any other holder type is ignored.
                if (holder is HeaderViewHolder) holder.bind(item)
            }
        }
    }

    private fun expandedCell(container: View) {
        // The section is shown and takes its space in the row again.
        container.visibility = View.VISIBLE
    }

    private fun collapsedCell(container: View) {
        // GONE removes the section from layout, so the row shrinks instead of leaving a blank gap.
        container.visibility = View.GONE
    }

    override fun getItemViewType(position: Int): Int {
        // Headers map to the header type, and every other item is cast to PaymentAccount.
        return if (accounts[position] is AccountsHeader) {
            ViewType.VIEW_HEADER.ordinal
        } else {
            getViewPaymentAccount((accounts[position] as PaymentAccount).account)
        }
    }

    private fun getViewPaymentAccount(item: Account?): Int  {
        // Only a true isCoopcentral gives a detail row; a null account or a false flag gives a
        // card.
        return if(item?.isCoopcentral == true) ViewType.VIEW_DETAIL_ITEM.ordinal else ViewType.VIEW_ITEM.ordinal
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    fun setAccounts(items: ArrayList<AccountsSection>) {
        // Assigning the property already refreshes the list through its setter.
        accounts = items
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<Account>?) {
        // Passing null stops all click reporting.
        mOnItemClickListener = onItemClickListener
    }

}
