/*
 * Adapts a list of delivery contacts to rows in a RecyclerView. Each row shows the name, an
 * underlined phone number and a category image loaded by Picasso. Tapping the phone text or the
 * button calls the matching listener passed in by the host. The listener gets the contact and the
 * position read at tap time.
 */
package co.jalrevel.wallet.ui.merchantmap

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.PointOfInterest

import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * Holds the list by reference and has no notify calls, so the list must not change after it is
 * attached.
 */
class MerchantPhoneAdapter(
    val userList: ArrayList<PointOfInterest.Delivery>,
    val phoneClickListener: (PointOfInterest.Delivery, Int) -> Unit,
    val whatsappClickListener: (PointOfInterest.Delivery, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.phone_list_layout,
            parent,
            false
        )
        return MerchantViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only MerchantViewHolder and ignores
        // viewType.
        val viewHolder = holder as MerchantViewHolder
        val user = userList[position]
        viewHolder.bind(user, phoneClickListener, whatsappClickListener)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    class MerchantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            user: PointOfInterest.Delivery,
            phoneClickListener: (PointOfInterest.Delivery, Int) -> Unit,
            whatsappClickListener: (PointOfInterest.Delivery, Int) -> Unit
        ) {
            // Views are looked up again on every bind instead of once per holder.
            val textViewUsername = itemView.findViewById<TextView>(R.id.textViewUsername)
            val textViewPhoneNumber = itemView.findViewById<TextView>(R.id.textViewPhoneNumber)
            val imageViewCategory = itemView.findViewById<ImageView>(R.id.imageViewCategory)
            val whaBtn = itemView.findViewById<Button>(R.id.wha_btn)

            textViewUsername.text = user.name
            textViewPhoneNumber.text = user.phone
            // OR-ing keeps any existing paint flags. On a recycled row the underline is already
            // set, and setting it again changes nothing.
            textViewPhoneNumber.paintFlags = textViewPhoneNumber.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The placeholder shows while loading. Picasso cancels any earlier load into the same
            // ImageView, so a recycled row does not get a stale image.
            Picasso.get().load(user.categoryImage)
                .placeholder(R.drawable.ic_promotions)
                .into(imageViewCategory)

            whaBtn.setOnClickListener {
                // The position is read when tapped, not when bound. It is NO_POSITION (-1) if the
                // row is no longer bound to the adapter.
                whatsappClickListener.invoke(user, bindingAdapterPosition)
            }

            // Each bind replaces both click listeners, so a recycled row calls back with its
            // current contact.
            textViewPhoneNumber.setOnClickListener {
                phoneClickListener.invoke(user, bindingAdapterPosition)
            }
        }
    }
}
