/*
 * Fills an account row from an AyvAccount: a name line joining a string-resource label with the
 * account's identification, and a balance line. create inflates the row unattached, and resource
 * is the layout id of the row kind the adapter also falls back to.
 */
package co.jalrevel.wallet.ui.authenticate.ficCreation

import android.view.LayoutInflater
import android.view.ViewGroup
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FicAccountSelectionItemBinding
import co.jalrevel.wallet.entities.AyvAccount
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.BaseViewHolder

open class FicAccountSelectionViewHolder(
    override val binding: FicAccountSelectionItemBinding,
) : BaseViewHolder<AyvAccount, FicAccountSelectionItemBinding>(binding) {

    override fun bind(item: AyvAccount) {
        super.bind(item)

        val nameString = itemView.resources.getString(R.string.fic_accival_vista)
        val identificationString = item.identification
        // Label and number go on two lines, with the number prefixed by "No. ".
        binding.nameTextView.setText("$nameString\nNo. $identificationString")

        val balance = Tools.getFormatedCurrency(item.balance)
        // The formatted balance fills the format argument of the balance string resource.
        val balanceString = String.format(itemView.resources.getString(R.string.ayv_account_balance),balance)
        binding.balanceTextView.setText(balanceString)
    }

    companion object {
        fun create(parent: ViewGroup): FicAccountSelectionViewHolder =
            FicAccountSelectionViewHolder(
                FicAccountSelectionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        const val resource: Int = R.layout.fic_account_selection_item
    }
}
