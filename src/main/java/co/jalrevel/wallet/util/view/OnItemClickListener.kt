/*
 * Row tap callbacks whose empty defaults let implementers override only the callbacks they need.
 */
package co.jalrevel.wallet.util.view

import android.view.View
import co.jalrevel.wallet.entities.TypeAccount

interface OnItemClickListener<T> {
    /**
     * The view is the tapped control, and it can be null.
     */
    fun onItemSelected(item: T, view: View? = null) {}

    fun onActionSelected(action: TypeAccount) {}
}
