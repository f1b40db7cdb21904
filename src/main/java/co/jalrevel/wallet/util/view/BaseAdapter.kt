package co.jalrevel.wallet.util.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AccountItemBinding
import co.jalrevel.wallet.databinding.AccountItemWidgetPaymentMethodBinding
import co.jalrevel.wallet.databinding.AccountItemCardViewBinding
import co.jalrevel.wallet.databinding.MaterialbetterspinnerItemBinding
import co.jalrevel.wallet.databinding.AddPaymentMethodItemBinding
import co.jalrevel.wallet.databinding.LabelItemBinding
import co.jalrevel.wallet.databinding.PeerToPeerItemBinding

/**
 * Adapter to manager of ItemsAdapter used in upper app.
 *
 * @param context current context where the adapter work.
 * @param resource the defined resource that uses the adapter.
 * @param items the items to show in the resource defined.
 * @param selectedPosition the postion default that has the item to be selected.
 */
class BaseAdapter(
    context: Context,
    private var resource: Int,
    var items: ArrayList<ItemAdapter>,
    private var selectedPosition: Int
) : ArrayAdapter<ItemAdapter>(context, resource, items) {

    /**
     * Get the number of items of the current adapter.
     *
     * @return the number of items.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Get a item from the list that is positioned in the adapter.
     *
     * @param position the position of the item to get.
     * @return the item located in the position provided.
     */
    override fun getItem(position: Int): ItemAdapter {
        // A position outside items throws IndexOutOfBoundsException.
        return items[position]
    }

    /**
     * Get the item type based on his position in the list.
     *
     * @param position the position of the item to get.
     * @return the layout defined for the item in the position provided.
     */
    override fun getItemViewType(position: Int): Int {
        // The item's layout resource id is used directly as its view type.
        return items[position].layoutId
    }

    /**
     * Get the view of the item based on his postion in the list.
     *
     * @param position the position of the item to get.
     * @param v the view of the item that has the position.
     * @param parent the parent view of the item that has the position.
     * @return the view of the item located in the position provided.
     */
    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        // Adapter
        val item = items[position]

        // Inflater
        val inflater = (context as Activity).layoutInflater

        // ViewHolder
        var holder: BaseViewHolder<Any, ViewBinding>? = null

        // ViewBinding
        var binding: ViewBinding? = null

        // By layout
        val viewBindingMap = mapOf<Int, () -> ViewBinding>(
            R.id.container_account_item to {
                AccountItemBinding.inflate(inflater, null, false)
            },
            R.id.container_account_item_widget_payment_method to {
                AccountItemWidgetPaymentMethodBinding.inflate(inflater, null, false)
            },
            R.id.container_account_item_card_view to {
                AccountItemCardViewBinding.inflate(inflater, null, false)
            },
            R.id.operator_container to {
                MaterialbetterspinnerItemBinding.inflate(inflater, null, false)
            },
            R.id.container_add_payment_method_item to {
                AddPaymentMethodItemBinding.inflate(inflater, null, false)
            },
            R.id.container_label_item to {
                LabelItemBinding.inflate(inflater, null, false)
            },
            R.id.container_peerToPeer_item to {
                PeerToPeerItemBinding.inflate(inflater, null, false)
            }
        )

        // Layout
        binding = viewBindingMap[inflater.inflate(item.layoutId, null).id]?.invoke()
        // The layout is inflated once only to read its root view id, and that id picks the binding
        // to inflate. A root id missing from viewBindingMap leaves both binding and holder null.
        holder = binding?.let { ViewHolderFactory<Any>().createViewHolder(it) }
        val layout: View? = binding?.root

        // View
        layout?.apply {
            // The holder is stored as the root view's tag so it can be recovered from the view
            // later.
            tag = holder
        }

        holder?.apply {
            // Only the row whose position equals selectedPosition is marked selected. Every other
            // row is explicitly unselected.
            setSelected(position == selectedPosition)
        }

        // Bind view
        holder?.apply {
            // Selection state is applied before item.value is bound to the holder.
            bind(item.value)
        }

        // When no binding matched, an empty View is returned, so getView never returns null.
        return layout ?: View(context)
    }


    /**
     * The cast to VB is unchecked. A caller asking for the wrong binding type fails where the
     * result is first used, not here.
     */
    private fun <VB : ViewBinding> inflateBinding(inflater: LayoutInflater, layoutRes: Int, parent: ViewGroup): VB {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutRes, parent, false)
        @Suppress("UNCHECKED_CAST")
        return binding as VB
    }

    /**
     * Set the item selected in the list.
     *
     * @param selectedPosition the position of the item to set.
     */
    fun setSelectedItem(selectedPosition: Int) {
        // This only stores the position and does not notify the adapter. Visible rows keep their
        // old state until getView runs for them again.
        this.selectedPosition = selectedPosition
    }
}
