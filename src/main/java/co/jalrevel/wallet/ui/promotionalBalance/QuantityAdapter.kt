/*
 * Adapts the list of BonificationQuantity cards for a RecyclerView and reports taps to the host
 * through onClickedViewHolder. Binding writes the count and label, and paints the card only if it
 * is marked selected. A tap first notifies the host, whose handler resets the card colors, then
 * highlights the tapped card in the color of its type.
 */
package co.jalrevel.wallet.ui.promotionalBalance

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.BonificationQuantityCardviewBinding
import co.jalrevel.wallet.extentions.getColorCompat

class QuantityAdapter(
  var items: ArrayList<BonificationQuantity> = arrayListOf()
) : RecyclerView.Adapter<QuantityAdapter.ViewHolder>() {

  /**
   * Receives the adapter position captured when the card was bound; while it is null, taps only
   * highlight the card.
   */
  var onClickedViewHolder: ((position: Int) -> Unit)? = null

  class ViewHolder(val binding: BonificationQuantityCardviewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindQuantity(bQuantity: BonificationQuantity) {
      binding.quantity.text = bQuantity.quantity
      binding.quantityDesc.text = bQuantity.text
      if (bQuantity.isSelected) focusOnQuantity(binding.root, bQuantity.type)
    }

    /**
     * Uses a rounded background, green for AVAILABLE, gray for USED and red for EXPIRED, with
     * white text in all three cases.
     */
    fun focusOnQuantity(itemView: View, bonificationType: BonificationType) {
      val gd = GradientDrawable()
      gd.cornerRadius = 20f
      when (bonificationType) {
        BonificationType.AVAILABLE -> gd.setColor(
          itemView.context.getColorCompat(
            R.color.green_text_color
          )
        )
        BonificationType.USED -> gd.setColor(
          itemView.context.getColorCompat(
            R.color.gray_cloudy_color
          )
        )
        BonificationType.EXPIRED -> gd.setColor(
          itemView.context.getColorCompat(
            R.color.red_error_color
          )
        )
      }
      itemView.background = gd
      binding.quantity.setTextColor(itemView.context.getColorCompat(R.color.white_default_color))
      binding.quantityDesc.setTextColor(itemView.context.getColorCompat(R.color.white_default_color))
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val itemModel = items[position]
    holder.bindQuantity(itemModel)
    // The callback runs before focusOnQuantity, so the host's reset of all cards does not wipe
    // this card's new highlight.
    holder.itemView.setOnClickListener {
      onClickedViewHolder?.invoke(position)
      holder.focusOnQuantity(holder.itemView, bonificationType = itemModel.type)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder (
      BonificationQuantityCardviewBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
      )
    )
  }

  override fun getItemCount(): Int = items.size

}
