/*
 * Phone-number field built on BaseInput that shows a country indicator as a separate text view
 * beside the editable number. onViewCreated calls super first, which clears validators, and then
 * points BaseInput's abstract view properties at the inflated binding so onStart can style them.
 * inputValue, and therefore validation, sees only the typed number, never the indicator.
 * getCountryIndicator reads the indicator back on its own.
 */
package co.jalrevel.wallet.util.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.jalrevel.wallet.databinding.FragmentPhoneNumberInputBinding
import co.jalrevel.wallet.extentions.getValue
import co.jalrevel.wallet.extentions.setVisibleOrGone

import com.google.android.material.textfield.TextInputLayout

class PhoneNumberInputFragment : BaseInput() {
    private var _binding: FragmentPhoneNumberInputBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding: FragmentPhoneNumberInputBinding get() = _binding!!

    override lateinit var parentConstrain : ConstraintLayout
    override lateinit var errorTextView : TextView
    override lateinit var informationTextView : TextView
    override var textInputLayout: TextInputLayout? = null
    override var titleText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPhoneNumberInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. The BaseInput properties, however,
        // still hold the old views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.errorTextView = binding.textError
        this.informationTextView = binding.textInformation
        this.parentConstrain = binding.constrainInputLayout
        this.textInputLayout = binding.textInputForm
        this.titleText = binding.titleText
        // The title stays hidden until addLabel sets text and shows it.
        this.titleText?.setVisibleOrGone(false)
    }

    override fun setText(value: String) {
        binding.textInputEditForm.setText(value)
    }

    override val inputValue: String
        get() = getOnlyPhoneNumber()

    fun setIndicator(indicator : String) {
        binding.textViewIndicator.text = indicator
    }

    fun getCountryIndicator(): String {
        return binding.textViewIndicator.text.toString()
    }

    fun getOnlyPhoneNumber(): String {
        return binding.textInputForm.getValue().toString()
    }
}
