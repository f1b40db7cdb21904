/*
 * Turns a read-only text field into a tap-to-open dropdown picker, keeping one open or closed flag
 * in step with the list popup, the outline drawable and the arrow icon. Taps on the field, clicks
 * on the arrow, loss of focus, text changes and the popup's own dismissal all route through
 * setShowPopUp, which stores the flag and then redraws the views through showOrHideSpinner.
 * Because a tap outside an open list both dismisses it and can land on the field or arrow, the
 * time of each self-dismissal is recorded so that same tap does not reopen the list. onViewCreated
 * must run before the listeners or the validator are set.
 */
package co.jalrevel.wallet.util.form

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.FragmentSimpleSpinnerInputBinding
import co.jalrevel.wallet.extentions.setVisibleOrGone

import com.google.android.material.textfield.TextInputLayout

class SimpleSpinnerInputFragment : BaseInput() {

    private var _binding: FragmentSimpleSpinnerInputBinding? = null

    private val binding get() = _binding!!

    override lateinit var errorTextView: TextView
    override lateinit var informationTextView: TextView
    override lateinit var parentConstrain: ConstraintLayout
    override var textInputLayout: TextInputLayout? = null
    override var titleText: TextView? = null
    /**
     * The one record of whether the list is open; change it only through setShowPopUp so the
     * background, arrow and popup follow it.
     */
    private var isShowPopUp = false
    // When the dropdown last closed by itself, as on a tap outside it.
    private var popUpDismissedAt = 0L

    private fun setShowPopUp(value: Boolean) {
        isShowPopUp = value
        showOrHideSpinner()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSimpleSpinnerInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorTextView = binding.textError
        informationTextView = binding.textInformation
        parentConstrain = binding.constrainInputLayout
        titleText = binding.titleText
        titleText?.setVisibleOrGone(false)
        configureSpinnerDropDown()
        listenerChangeSpinner()
    }


    override val inputValue: String get() {
        return binding.autoCompleteText.text.toString()
    }

    override fun setText(value: String) {
        binding.autoCompleteText.setText(value)
    }

    private fun configureSpinnerDropDown() {
        resizeMarginsDropDown()
        // TYPE_NULL and no focusability keep the keyboard and text editing away, so a value can
        // only come from the list.
        binding.autoCompleteText.inputType = InputType.TYPE_NULL
        binding.autoCompleteText.isFocusable = false
        binding.autoCompleteText.setOnTouchListener { v, event ->
            // A tap on the field while the list is open has already closed it at touch down.
            if (event.action == MotionEvent.ACTION_UP && popUpDismissedAt < event.downTime) {
                setShowPopUp(!isShowPopUp)
            }
            // Returning true consumes every touch, so the built-in handling of the field never
            // runs and opening or closing happens only through the toggle above.
            true
        }
        binding.autoCompleteText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus == false) {
                setShowPopUp(false)
            }
        }
        // Any dismissal of the dropdown, including a tap outside the list, closes the state too.
        binding.autoCompleteText.setOnDismissListener {
            // setShowPopUp(false) clears the flag before calling dismissDropDown, so a dismissal
            // made by this class finds the flag false and skips this block. Only dismissals the
            // popup makes by itself are timed here, and the block does not recurse.
            if (isShowPopUp) {
                popUpDismissedAt = SystemClock.uptimeMillis()
                setShowPopUp(false)
            }
        }
        binding.imageArrowSpinner.setOnClickListener { view ->
            run {
                // A click within 300 ms of a self-dismissal is taken as the same tap that closed
                // the list, so it is ignored rather than reopening it.
                if (SystemClock.uptimeMillis() - popUpDismissedAt < 300) return@setOnClickListener
                if (isShowPopUp) {
                    binding.autoCompleteText.showDropDown()
                }
                // Flips the state: closed becomes open, and open ends closed because
                // setShowPopUp(false) dismisses the list.
                setShowPopUp(!isShowPopUp)
            }
        }
    }

    private fun resizeMarginsDropDown() {
        // Runs on every layout pass so the width follows the display. For example, a 1080 px
        // display with a 48 px side margin gives a list 1080 − 2×48 = 984 px wide. If there is no
        // activity, the rect stays empty and the width goes negative.
        binding.autoCompleteText.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val rect = Rect()
            activity?.windowManager?.defaultDisplay?.getRectSize(rect)
            binding.autoCompleteText.dropDownWidth =
                (rect.width() - resources.getDimension(R.dimen.form_input_margin_sides_drop_down) * 2).toInt()
            binding.autoCompleteText.dropDownVerticalOffset =
                resources.getDimension(R.dimen.no_dp).toInt()
        }
    }

    private fun listenerChangeSpinner() {
        binding.autoCompleteText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text change closes the list, including the text set when an item is picked
                // or when setText is called.
                setShowPopUp(false)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun addHintSpinner(gray_color: String) {
        binding.autoCompleteText.hint = gray_color
    }

    val spinner: AutoCompleteTextView get() {
        return binding.autoCompleteText
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as? InputMethodManager

        val currentFocusedView =
            activity.currentFocus
        // The keyboard is hidden through the focused view's window token; with no focused view or
        // no manager, nothing happens.
        currentFocusedView?.windowToken?.let { currentWindowToken ->
            inputMethodManager?.hideSoftInputFromWindow(
                currentWindowToken,
                0
            )
        }
    }


    private fun showOrHideSpinner() {
        if (isShowPopUp) {
            parentConstrain.setBackgroundResource(R.drawable.stroke_radius_input_focus)
            binding.imageArrowSpinner.setImageResource(R.drawable.dropup)
            // The field takes focus before the list opens, so the focus listener above can close
            // it again once focus moves elsewhere.
            binding.autoCompleteText.requestFocus()
            binding.autoCompleteText.showDropDown()
            activity?.let { hideSoftKeyboard(it) }
        } else {
            parentConstrain.setBackgroundResource(R.drawable.stroke_radius_input_default)
            binding.autoCompleteText.dismissDropDown()
            binding.imageArrowSpinner.setImageResource(R.drawable.dropdown)
        }
    }


    fun enableOrDisableSpinner(enable: Boolean) {
        binding.autoCompleteText.isEnabled = enable
        binding.imageArrowSpinner.isEnabled = enable
    }

    /**
     * The label is optional and is added only when given; the validator is always attached.
     */
    fun initField(gray_color: String, label: String? = null, validator: Validator) {
        addHintSpinner(gray_color)
        addValidator(validator)
        if (label != null) {
            addLabel(label)
        }

    }


}
