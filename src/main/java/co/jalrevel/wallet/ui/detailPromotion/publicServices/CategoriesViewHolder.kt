/*
 * Holds the views of one category cell (title, icon and the parent layout), read once from the
 * binding so that ListCategoriesAdapter can fill them on each bind.
 */
package co.jalrevel.wallet.ui.detailPromotion.publicServices

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.databinding.CategoriesItemBinding
import co.jalrevel.wallet.entities.Promotion

class CategoriesViewHolder(binding: CategoriesItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val title: TextView = binding.categoryName
    val icon: ImageView = binding.categoryIcon
    val parent: LinearLayout = binding.linearLayoutParent
    /**
     * Starts as an empty category and is replaced on every bind.
     */
    var category: Promotion.Category = Promotion.Category()
}
