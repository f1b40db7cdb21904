/*
 * Account list row holder that reuses AccountViewHolder's binding logic unchanged.
 */
package co.jalrevel.wallet.ui.menu.accounts

import co.jalrevel.wallet.databinding.AccountItemCardViewBinding

class AccountCardViewHolder(
    itemView: AccountItemCardViewBinding
): AccountViewHolder(itemView)
