/*
 * Binds a service-provider operator into a spinner row, showing its name and loading its icon from
 * a URL. The three views are looked up once by id when the holder is built, not through the
 * binding's properties, and bind only fills them.
 */
package co.jalrevel.wallet.ui.detailPromotion.phoneRecharge

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.MaterialbetterspinnerItemBinding
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.util.view.BaseViewHolder
import com.squareup.picasso.Picasso

class OperatorViewHolder(override val binding: MaterialbetterspinnerItemBinding): BaseViewHolder<Promotion.Operator,MaterialbetterspinnerItemBinding>(binding) {
    var operatorName: TextView = itemView.findViewById(R.id.item_text)
    var operatorIcon :ImageView = itemView.findViewById(R.id.item_image)
    var container : View = itemView.findViewById(R.id.operator_container)



    override fun bind(operator: Promotion.Operator) {
        super.bind(operator)
        operatorName.text= operator.name
        try{
            // Picasso shows the placeholder while the image loads and when loading fails, so a bad
            // URL still leaves the icon visible. The view is hidden only when building or starting
            // the request throws synchronously.
            Picasso.get().load(operator.iconUrl).placeholder(R.drawable.place_holder).error(R.drawable.place_holder).into(operatorIcon)
            operatorIcon.visibility=View.VISIBLE
        }catch (e: Exception){
            operatorIcon.visibility=View.GONE
        }
    }


}
