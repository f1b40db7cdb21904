/*
 * Base for form-field fragments that run a list of Validators against the subclass's inputValue
 * and show an error or information line under the field. Subclasses supply the layout views
 * through the abstract properties. They must assign those views before onStart, because onStart
 * resets the error state and installs the focus listener on them. The validator list is emptied in
 * onViewCreated, so validators must be added after the view exists. On focus loss, validate runs
 * with errors shown.
 */
package co.jalrevel.wallet.util.form

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.extentions.setVisibleOrGone

import com.google.android.material.textfield.TextInputLayout

abstract class BaseInput: FragmentWallet() {
    /**
     * Checked in insertion order. The first failing validator decides which error message is
     * shown.
     */
    private val validators = mutableListOf<Validator>()
    /**
     * Shown under the field whenever no error is visible, but only if it is not empty.
     */
    var textInformation : String = ""
        set(value) { field = value }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clearValidators()
    }

    override fun onStart() {
        super.onStart()
        this.isErrorVisible(false)
        this.listenerToFocusInput()
    }

    abstract var parentConstrain: ConstraintLayout
    abstract var textInputLayout: TextInputLayout?
    abstract var titleText: TextView?
    abstract var errorTextView: TextView
    abstract var informationTextView: TextView

    /**
     * Replaces any focus listener already on the EditText. Gaining focus switches the border to
     * the focus drawable. Losing focus restores the default border and validates with errors
     * shown.
     */
    private fun listenerToFocusInput() {
        this.textInputLayout?.editText?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this.parentConstrain.setBackgroundResource(R.drawable.stroke_radius_input_focus)
                } else {
                    this.parentConstrain.setBackgroundResource(R.drawable.stroke_radius_input_default)
                    this.validate(true, false)
                }
            }
    }

    abstract val inputValue: String

    abstract fun setText(value: String)

    fun addImeOption(imeOption: Int) {
        this.textInputLayout?.editText?.imeOptions = imeOption
    }

    fun addLabel(label: String) {
        this.titleText?.text = label
        this.titleText?.setVisibleOrGone(true)
    }

    fun addHint(gray_color: String) {
        this.textInputLayout?.editText?.hint = gray_color
    }

    /**
     * The result is false as soon as one validator fails. With showError, it stops there and shows
     * that validator's message. Without showError, the && short-circuit means the remaining
     * validators are not called, and the current error display is left unchanged. Only a fully
     * valid result hides the error.
     */
    fun validate(showError: Boolean = true, hideErrorIfIsValid: Boolean = false): Boolean {
        var isValid = true
        this.validators.forEach {
            // inputValue is a non-null String, so the second argument is true exactly when the
            // input is empty.
            isValid = isValid && it.isValid(this.inputValue, this.inputValue.isNullOrEmpty())
            if (!isValid && showError) {
                this.setError(it.errorMessage)
                return false
            }
        }
        if(isValid) {
            isErrorVisible(false)
        }
        return isValid
    }

    fun clearValidators() {
        this.validators.clear()
    }

    fun addValidator(validator: Validator) {
        this.validators.add(validator)
    }

    private fun setError(messageError: String) {
        this.errorTextView.text = messageError
        this.isErrorVisible(true)
    }

    /**
     * The error line and the information line never show together. Clearing the error puts the
     * information text back, if there is any.
     */
    private fun isErrorVisible(isErrorVisible: Boolean) {
        if(isErrorVisible) {
            this.parentConstrain.setBackgroundResource(R.drawable.stroke_radius_input_error)
            this.informationTextView.visibility = View.GONE
            this.errorTextView.visibility = View.VISIBLE
        } else {
            this.parentConstrain.setBackgroundResource(R.drawable.stroke_radius_input_default)
            this.errorTextView.visibility = View.GONE
            if (this.textInformation.isNotEmpty()) {
                this.informationTextView.text = this.textInformation
                this.informationTextView.visibility = View.VISIBLE
            } else {
                this.informationTextView.visibility = View.GONE
            }

        }
    }
}
