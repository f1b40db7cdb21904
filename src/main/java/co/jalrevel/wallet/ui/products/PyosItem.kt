/*
 * Wraps the three kinds of product-list rows in one sealed type; getId reads the wrapped model's
 * id, so every row has a single key.
 */
package co.jalrevel.wallet.ui.products

sealed class PyosItem {
    fun getId(): String {
        return  when (this) {
            is Section -> value.id
            is Pyos -> value.id
            is PyosQuickAccess -> value.id
        }
    }
    class PyosQuickAccess(val value: PyosQuickAccessModel) : PyosItem()
    class Section(val value: PyosSectionModel) : PyosItem()
    class Pyos(val value: PyosViewModel) : PyosItem()
}
