/*
 * Shows a fixed list of PyosItem rows in a RecyclerView, with each row's view inflated here and
 * filled in by CoopcentralDetailViewHolder.
 */
package co.jalrevel.wallet.ui.coopcentral

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.databinding.PaymentItemBinding

class CoopcentralDetailAdapter(private val listItems: List<PyosItem>) : RecyclerView.Adapter<CoopcentralDetailViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoopcentralDetailViewHolder {
    // attachToRoot is false because RecyclerView attaches the row view itself.
    val binding = PaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    return CoopcentralDetailViewHolder(binding)
  }

  override fun onBindViewHolder(holder: CoopcentralDetailViewHolder, position: Int) {
    holder.bind(listItems[position])
  }

  /**
   * The adapter keeps the given list reference, and nothing here tells the RecyclerView when that
   * list changes.
   */
  override fun getItemCount() = listItems.size
}
