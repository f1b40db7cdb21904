/*
 * A plain RecyclerView holder that only wraps the given item view.
 */
package co.jalrevel.wallet.util.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
