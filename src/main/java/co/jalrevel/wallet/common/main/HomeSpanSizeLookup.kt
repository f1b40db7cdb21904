/*
 * Decides how many grid spans each item of the home list takes, based on the view type the
 * concatenated adapter reports at that position.
 */
package co.jalrevel.wallet.common.main

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

import co.jalrevel.wallet.R

class HomeSpanSizeLookup(private val concatAdapter: ConcatAdapter) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // View types are compared with layout IDs: the two pyos layouts take one span, and
        // headers, balances and any other type take four.
        return when (concatAdapter.getItemViewType(position)) {
            R.layout.pyos_view_holder,
            R.layout.pyos_quick_access_view_holder ->
                1

            R.layout.header_view_holder,
            R.layout.balance_view_holder ->
                4

            else -> 4
        }
    }

}
