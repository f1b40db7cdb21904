/*
 * Wraps one adapter row: its layout view type, the bound value and whether the row is selected.
 */
package co.jalrevel.wallet.ui.authenticate.ficValidation

import java.io.Serializable

class ItemValidationAdapter(
                            var id: String,
                            var resource: Int,
                            var value: Any,
                            var isSelected: Boolean = false):Serializable {

    lateinit var binding : FICPossibleAnswerViewHolder
}
