/*
 * Binds one allowed peer-to-peer payment method into a list row. The title starts as the raw
 * destination payment method code and is replaced by a display string when the code equals one of
 * three known values: two are compared against string resources and one against a literal. The
 * icon is chosen separately by getFranchiseIconResource from the same raw code, so replacing the
 * title never changes which drawable is shown.
 */
package co.jalrevel.wallet.ui.detailPromotion.p2p

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.PeerToPeerItemBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.util.view.BaseViewHolder

class PeerToPeerViewHolder(override val binding:PeerToPeerItemBinding): BaseViewHolder<Promotion.AllowedP2pPaymentMethod,PeerToPeerItemBinding>(binding) {


    override fun bind(item: Promotion.AllowedP2pPaymentMethod) {
        super.bind(item)
        binding.peerToPeerTitle.setText(item.destinationPaymentMethod)

        // Each check compares the raw code, not the current title. The three ifs are independent,
        // so the order among them matters only if two compared values are equal, and then the
        // later one wins.
        if(item.destinationPaymentMethod==itemView.resources.getString(R.string.fic_origin_name_av))
            binding.peerToPeerTitle.setText(itemView.resources.getString(R.string.fic_accival_vista))

        if(item.destinationPaymentMethod==itemView.resources.getString(R.string.origin_coopcentral))
            binding.peerToPeerTitle.setText(itemView.resources.getString(R.string.coopcentral_title))

        if(item.destinationPaymentMethod=="BancoCajaSocial")
            binding.peerToPeerTitle.setText(itemView.resources.getString(R.string.deposit_bcs))



        binding.peerToPeerImgFrachise.setImageResource(getFranchiseIconResource(item.destinationPaymentMethod))
    }

    /**
     * Matching is exact and case-sensitive. For example, "visa" falls through to the else branch
     * and gets the generic pocket icon, the same as any unknown code.
     */
    private fun getFranchiseIconResource(branch : String):Int{
        return when (branch) {
            "MASTERCARD" -> R.drawable.icon_mastercard_white_background
            "VISA" -> R.drawable.icon_visa_white_background
            "DINERS" -> R.drawable.icon_diners_white_background
            "AMEX" -> R.drawable.icon_amex_white_background
            "Jalrevel" -> R.drawable.icon_jalrevel_white_background
            "PSE" -> R.drawable.icon_pse_white_background
            "Reembolso PSE" -> R.drawable.ic_refund_pse
            "Saldo Promocional" -> R.drawable.icon_promocional_transparent_background
            "BancoCajaSocial" -> R.drawable.deposit_bcs
            "Coopcentral" -> R.drawable.ic_depositotpaga
            "FIC-AccionesYValores" -> R.drawable.icon_fic_white_background
            else -> {R.drawable.icon_pocket_transparent_background}

        }
    }
}
