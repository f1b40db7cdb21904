package co.jalrevel.wallet.util.view

/**
 * Drag, swipe and enable events of a list, as an ItemTouchHelper callback reports them.
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDismiss(position: Int)

    fun onItemDisable(position: Int, enable: Boolean)
}
