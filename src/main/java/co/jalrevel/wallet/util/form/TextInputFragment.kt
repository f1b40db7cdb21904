/*
 * Wraps a Material text field as a form input with an error line, an information line, an optional
 * title and an optional info button. The view fields that BaseInput uses are filled in
 * onViewCreated, so they exist only between that call and onDestroyView, which drops the binding.
 * Callers then configure the field with initField and may attach text-change and info-button
 * callbacks. The value read back comes from the TextInputLayout rather than directly from the edit
 * text.
 */
package co.jalrevel.wallet.util.form

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.jalrevel.wallet.databinding.FragmentTextInputBinding
import co.jalrevel.wallet.extentions.getValue
import co.jalrevel.wallet.extentions.setVisibleOrGone

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TextInputFragment : BaseInput() {

    private var _binding: FragmentTextInputBinding? = null
    override lateinit var errorTextView: TextView
    override lateinit var informationTextView: TextView
    override lateinit var parentConstrain: ConstraintLayout
    override var textInputLayout: TextInputLayout? = null
    override var titleText: TextView? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, since _binding is null
     * then.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTextInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorTextView = binding.textError
        informationTextView = binding.textInformation
        parentConstrain = binding.constrainInputLayout
        textInputLayout = binding.textInputForm
        // The info button stays hidden until setOnclickListenerImageButtonInfo gives it a handler.
        binding.imageButtonInfo.visibility = View.GONE
        titleText = binding.titleText
        titleText?.setVisibleOrGone(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOnclickListenerImageButtonInfo(showInformationInput: (View) -> Unit) {
        binding.imageButtonInfo.visibility = View.VISIBLE
        binding.imageButtonInfo.setOnClickListener(showInformationInput)
    }

    fun onChangeTextListener(changeTextInput: (String?) -> Unit) {
        // Each call adds another watcher rather than replacing the last one, so every callback
        // registered keeps firing on each edit.
        binding.textInputEditForm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The callback receives the whole current text after each change, not only the
                // part that changed.
                changeTextInput(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun setText(value: String) {
        binding.textInputEditForm.setText(value)
    }

    val editText: TextInputEditText get() {
        return binding.textInputEditForm
    }

    override val inputValue: String get() {
        // Falls back to an empty string when getValue yields null.
        return binding.textInputForm?.getValue() ?: ""
    }

     /**
      * The label and validator are skipped when null. The input type defaults to plain text and
      * the action button to Done; both are set on the edit text itself.
      */
     fun initField(
        gray_color: String,
        label: String?,
        validator: Validator?,
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        imeOptions: Int = EditorInfo.IME_ACTION_DONE
    ) {
        addHint(gray_color)
        if (label != null) {
            addLabel(label)
        }
        editText.imeOptions = imeOptions
        editText.inputType = inputType
        if (validator != null) {
            addValidator(validator)
        }
    }

}
