/*
 * Holds the text and icon views of an id-type row, looked up once in init, plus the IdType that
 * IdTypesAdapter last bound to the row.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R

class IdTypeViewHolder(row: View) : RecyclerView.ViewHolder(row) {
    var idType: TextView
    var idIcon: ImageView
    var idTypeObject: IdTypesAdapter.IdType? = null

    init {
        this.idType = itemView.findViewById(R.id.item_text)
        this.idIcon = itemView.findViewById(R.id.item_image)
    }
}
