/*
 * Holds the views of one inflated option row, taken from the binding once so onBindViewHolder can
 * set them without looking them up again.
 */
package co.jalrevel.wallet.ui.menu.optionsPyosList

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.databinding.OptionListItemBinding

class OptionListViewHolder(binding: OptionListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val image: ImageView = binding.imageOptionsItem
    val title: TextView = binding.textTitleOptionItem
    val description: TextView = binding.textDescriptionOptionItem
    val cardView: CardView = binding.listOptionCardView

}
