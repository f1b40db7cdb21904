/*
 * Fills one bill row by loading the bill icon with Picasso and writing the name, provider,
 * reference and last payment date. It then restyles the card according to whether payment is
 * available. bind is the only public entry point, and each call picks one of the two private
 * design methods.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices.list

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.BillListItemBinding
import co.jalrevel.wallet.entities.bills.BillModel
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.util.system.Tools

import com.squareup.picasso.Picasso

class BillViewHolder(val binding: BillListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(bill: BillModel) {

        try {
            // fit() scales the image to the ImageView's measured size; the placeholder shows while
            // loading, and the same drawable replaces a failed load.
            Picasso.get()
                .load(bill.iconUrl)
                .placeholder(R.drawable.promotion_place_holder)
                .fit()
                .error(R.drawable.promotion_place_holder)
                .into(binding.imgBill)
        } catch (e: IllegalArgumentException) {
            // Reached when Picasso throws IllegalArgumentException for the URL; the placeholder
            // resource is loaded in its place so the row still gets an image.
            Picasso.get().load(R.drawable.promotion_place_holder)
                .error(R.drawable.promotion_place_holder)
                .placeholder(R.drawable.promotion_place_holder)
                .fit()
                .into(binding.imgBill)
        }

        binding.textNameBill.text = bill.name
        binding.textNameProvider.text = bill.serviceProviderTitle
        binding.textReferenceNumber.text = "Ref: ${bill.referenceNumber}"
        // A null or empty date shows the not_available text; any other value is passed to
        // Tools.formatDate with a day/month/year pattern.
        if(bill.lastPaymentDate.isNullOrEmpty()){
            binding.textLastPayment.text = itemView.context.getString(R.string.not_available)
        }else{
            binding.textLastPayment.text = Tools.formatDate(bill.lastPaymentDate, "dd/MM/yyyy")
        }

        //design for bills not available
        if (!bill.isPaymentAvailable) {
            designBillsNoAvailable()
        }else{
            designBillsAvailable()
        }
    }

    /**
     * Greys out the card and drops its elevation to 0 so an unavailable bill looks flat; all five
     * texts share one color.
     */
    private fun designBillsNoAvailable() {
        binding.constParentCard.setBackgroundColor(itemView.context.getColorCompat(R.color.gray_background_color))
        binding.cardParent.cardElevation = 0f

        val colorText = itemView.context.getColorCompat(R.color.blue_text_color)
        binding.textNameBill.setTextColor(colorText)
        binding.textNameProvider.setTextColor(colorText)
        binding.textReferenceNumber.setTextColor(colorText)
        binding.textLabelLastPayment.setTextColor(colorText)
        binding.textLastPayment.setTextColor(colorText)

    }

    /**
     * Resets every property that designBillsNoAvailable changes, which a recycled holder needs
     * after it has shown an unavailable bill.
     */
    private fun designBillsAvailable() {
        binding.constParentCard.setBackgroundColor(itemView.context.getColorCompat(R.color.white_default_color))
        binding.cardParent.cardElevation = 6f

        binding.textNameBill.setTextColor(itemView.context.getColorCompat(R.color.blue_dark_color))
        binding.textNameProvider.setTextColor(itemView.context.getColorCompat(R.color.black_default_color))
        binding.textReferenceNumber.setTextColor(itemView.context.getColorCompat(R.color.black_default_color))
        binding.textLabelLastPayment.setTextColor(itemView.context.getColorCompat(R.color.black_default_color))
        binding.textLastPayment.setTextColor(itemView.context.getColorCompat(R.color.black_default_color))
    }
}
