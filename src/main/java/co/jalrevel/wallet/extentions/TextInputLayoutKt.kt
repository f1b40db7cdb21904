package co.jalrevel.wallet.extentions

import com.google.android.material.textfield.TextInputLayout

/**
 * The text typed in the layout's field, or null when the layout has no field.
 */
fun TextInputLayout.getValue(): String? = editText?.text?.toString()
