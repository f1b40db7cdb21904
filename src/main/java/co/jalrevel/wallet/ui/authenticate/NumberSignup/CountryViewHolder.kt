/*
 * Caches a list row's text and image views for RecyclerView reuse, along with the country code
 * tied to that row.
 */
package co.jalrevel.wallet.ui.authenticate.NumberSignup

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.databinding.MaterialbetterspinnerItemBinding

class CountryViewHolder(binding: MaterialbetterspinnerItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val operatorName: TextView = binding.itemText
    var operatorIcon: ImageView
    /**
     * Null until something assigns this row a country code.
     */
    var operatorObject: CountryCodesAdapter.CountryCode? = null

    init {
        operatorIcon = binding.itemImage
    }
}
