/*
 * Feeds a list of SectionOption items into a RecyclerView, one card per item, and reports taps
 * through an optional callback. Each bind copies the item's image, name and description into the
 * holder's views and sets a card click listener that passes that same item to onItemSelected.
 */
package co.jalrevel.wallet.ui.menu.optionsPyosList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.databinding.OptionListItemBinding
import co.jalrevel.wallet.ui.menu.optionsPyosList.source.SectionOption

class OptionListAdapter : RecyclerView.Adapter<OptionListViewHolder>() {

    /**
     * Assigning a new list calls notifyDataSetChanged, so every row is rebound rather than diffed.
     */
    var sections: List<SectionOption> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemSelected: ((SectionOption) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionListViewHolder {
        return OptionListViewHolder(
            OptionListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(holder: OptionListViewHolder, position: Int) {
        sections[position].let { option ->
            holder.image.setImageResource(option.image)
            holder.title.text = option.name
            holder.description.text = option.description
            // onItemSelected is read when the card is tapped, not when it is bound, so a callback
            // set later still receives clicks; while it is null a tap does nothing.
            holder.cardView.setOnClickListener { onItemSelected?.invoke(option) }
        }
    }

}
