/*
 * List adapter that turns each Recipe into a row of the row_my_account layout, showing its title
 * and loading its image resource into the icon through Picasso. An item's position doubles as its
 * id.
 */
package co.jalrevel.wallet.ui.myaccount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import co.jalrevel.wallet.R

import com.squareup.picasso.Picasso

class CustomAdapter(private val context: Context, private val dataSource: List<Recipe>) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * A new row is inflated on every call and convertView is never reused. Passing parent with
     * attachToRoot false gives the row its layout params without adding it to the parent.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = inflater.inflate(R.layout.row_my_account, parent, false)

        val titleTextView = rowView.findViewById(R.id.rowTitle) as TextView
        val thumbnailImageView = rowView.findViewById(R.id.rowIcon) as ImageView

        val recipe = getItem(position) as Recipe

        titleTextView.text = recipe.title
        Picasso.get().load(recipe.image).into(thumbnailImageView)

        return rowView
    }

}
