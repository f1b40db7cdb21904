/*
 * A four-cell PIN entry screen. Digits go into one hidden edit text, and a text watcher mirrors
 * its length onto four visible cells, showing each filled cell as a star. The view model supplies
 * the title, subtitle and error LiveData, and receives a clear handler through its input slot. Its
 * output callback gets Next with the PIN once the model's pinText reaches four characters, and
 * OnResumed on every resume. The binding exists only between onCreateView and onDestroyView, so
 * each helper returns early when it is null.
 */
package co.jalrevel.wallet.ui.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.viewModels
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.PinFragmentBinding
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.util.system.Tools
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

/**
 * The factory builds the view model lazily, on the first access of model. The fragment is also the
 * key listener for all five PIN fields.
 */
class PinFragment(val factoryViewModel: PinViewModelFactory) : FragmentWallet(""), View.OnKeyListener {

    data class Data(val title: String, val subTitle: String) : Serializable

    /**
     * Events passed to the callback held in model.output. Next carries the PIN text from
     * model.pinText.
     */
    sealed class Output {
        class Next(val pin: String) : Output()
        object OnResumed : Output()
    }

    /**
     * Commands the model sends back through the handler installed in model.input.
     */
    sealed class Input {
        object Clear : Input()
    }

    /**
     * Non-null only while the view exists, which is why helpers read it through a null-checked
     * local copy.
     */
    private var bind: PinFragmentBinding? = null

    val model: PinViewModel by viewModels { factoryViewModel }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // Stored in bind before anything else, so helpers called from onViewCreated and onResume
        // can find it.
        val b = PinFragmentBinding.inflate(inflater, container, false).apply { bind = this }
        b.viewModel = model
        model.error.observe(viewLifecycleOwner) { error -> setErrorEditTextsUI(error) }
        // Replaces whatever handler the model held, so the model can reset the cells by invoking
        // it with Input.Clear. The when is exhaustive over the sealed Input.
        model.input.value = { input ->
            when (input) {
                Input.Clear -> cleanPin()
            }
        }
        model.title.observe(viewLifecycleOwner) { title -> b.pinLabel.text = title }
        model.subTitle.observe(viewLifecycleOwner) { subTitle -> b.descStep.text = subTitle }

        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The focus listeners and the single text watcher are attached once per view.
        // onTextChanged also starts all cells with the correct outline.
        onFocusChangePin()
        onTextChanged()
        setHasOptionsMenu(true)
        // Submit as soon as the four digits are entered
        model.pinText.observe(viewLifecycleOwner) { pin ->
            if (pin.length == 4) {
                // For example, typing the fourth digit makes pinText "1234", and Next("1234") is
                // sent. Shorter values, including an empty string after a clear, send nothing.
                onClickNext()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true whether or not anything was popped, so the back press always counts as
        // handled.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    /**
     * This method control the different actions of the action bar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returns the result of the pop, so the press counts as handled only when a back stack
            // entry was removed.
            android.R.id.home -> return requireActivity().supportFragmentManager.popBackStackImmediate()
            else -> return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts from an empty PIN. setOnKeyListener replaces earlier listeners, so
        // re-registering on each resume leaves one listener per field.
        cleanPin()

        setUpListeners()
        Tools.showSoftKeyboard(activity, bind?.pinHiddenEdittext)
        model.output.value?.invoke(Output.OnResumed)
        // titleLabel may hold null, which leaves the activity without a title.
        activity?.title = model.titleLabel.value
    }

    override fun onStop() {
        super.onStop()
        Tools.hideSoftKeyboard(activity, bind?.pinHiddenEdittext)
    }

    private fun onFocusChangePin() {
        val bind = this.bind ?: return
        // Any focus change on a visible cell, whether gained or lost, reopens the keyboard for the
        // hidden field, because digits are only ever typed there.
        bind.pinFirstEdittext.setOnFocusChangeListener { _, _ ->
            Tools.showSoftKeyboard(activity, bind.pinHiddenEdittext)
        }
        bind.pinSecondEdittext.setOnFocusChangeListener { _, _ ->
            Tools.showSoftKeyboard(activity, bind.pinHiddenEdittext)
        }
        bind.pinThirdEdittext.setOnFocusChangeListener { _, _ ->
            Tools.showSoftKeyboard(activity, bind.pinHiddenEdittext)
        }
        bind.pinForthEdittext.setOnFocusChangeListener { _, _ ->
            Tools.showSoftKeyboard(activity, bind.pinHiddenEdittext)
        }
    }

    // Delete on the hidden input clears the last filled cell and drops the last digit
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when {
            event.action == KeyEvent.ACTION_DOWN -> when {
                v.id == R.id.pin_hidden_edittext -> when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        // Returns true even without a binding, so the delete key is still
                        // consumed.
                        val bind = this.bind ?: return true

                        val valuePinEditText = bind.pinHiddenEdittext.text

                        when {
                            // For example, hidden text "123" clears the third cell and then
                            // becomes "12".
                            valuePinEditText?.length == 4 -> bind.pinForthEdittext.setText("")
                            valuePinEditText?.length == 3 -> bind.pinThirdEdittext.setText("")
                            valuePinEditText?.length == 2 -> bind.pinSecondEdittext.setText("")
                            valuePinEditText?.length == 1 -> bind.pinFirstEdittext.setText("")
                        }
                        when {
                            // Shortening the hidden text fires the text watcher again, which
                            // redraws the cells for the new length.
                            bind.pinHiddenEdittext.length() > 0 -> bind.pinHiddenEdittext.setText(
                                    bind.pinHiddenEdittext.text?.subSequence(0, bind.pinHiddenEdittext.length() - 1))
                        }
                        return true
                    }
                    else -> return false
                }
                else -> return false
            }
            else -> return false
        }
    }

    fun onTextChanged() {
        val bind = this.bind ?: return
        statusPin(true)
        bind.pinHiddenEdittext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { str ->
                    bind.pinHiddenEdittext.setSelection(bind.pinHiddenEdittext.text.length)
                    when (str.length) {
                        0 -> {
                            updateBlankCell(bind.pinFirstEdittext, bind.pinFirstLine)
                            updateBlankCell(bind.pinSecondEdittext, bind.pinSecondLine)
                            updateBlankCell(bind.pinThirdEdittext, bind.pinThirdLine)
                            updateBlankCell(bind.pinForthEdittext, bind.pinForthLine)
                        }

                        // With one character, the first cell is filled and the rest are blanked.
                        1 -> {
                            updateFillCell(bind.pinFirstEdittext, 0, str, bind.pinFirstLine)
                            updateBlankCell(bind.pinSecondEdittext, bind.pinSecondLine)
                            updateBlankCell(bind.pinThirdEdittext, bind.pinThirdLine)
                            updateBlankCell(bind.pinForthEdittext, bind.pinForthLine)
                        }
                        // For lengths 2 to 4, only the newest cell is filled and the later cells
                        // are blanked. Earlier cells keep what previous changes wrote, and lengths
                        // above 4 match no branch.
                        2 -> {
                            updateFillCell(bind.pinSecondEdittext, 1, str, bind.pinSecondLine)
                            updateBlankCell(bind.pinThirdEdittext, bind.pinThirdLine)
                            updateBlankCell(bind.pinForthEdittext, bind.pinForthLine)
                        }
                        3 -> {
                            updateFillCell(bind.pinThirdEdittext, 2, str, bind.pinThirdLine)
                            updateBlankCell(bind.pinForthEdittext, bind.pinForthLine)
                        }
                        4 -> {
                            updateFillCell(bind.pinForthEdittext, 3, str, bind.pinForthLine)
                            // The keyboard closes once the fourth digit is in.
                            Tools.hideSoftKeyboard(activity, bind.pinHiddenEdittext)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun setUpListeners() {
        val bind = this.bind ?: return
        bind.pinFirstEdittext.setOnKeyListener(this)
        bind.pinSecondEdittext.setOnKeyListener(this)
        bind.pinThirdEdittext.setOnKeyListener(this)
        bind.pinForthEdittext.setOnKeyListener(this)
        bind.pinHiddenEdittext.setOnKeyListener(this)
    }

    /**
     * Empties the cell, shows its underline and restores the normal outline. Null views are
     * skipped.
     */
    internal fun updateBlankCell(cell: EditText?, line: ImageView?) {
        cell?.setText("")
        line?.visibility = View.VISIBLE
        cell?.setBackgroundResource(R.drawable.pin_normal_outlined)
    }

    /**
     * Writes a star rather than the digit, so the PIN is never shown in the visible cells.
     */
    internal fun updateFillCell(cell: EditText?, position: Int, s: CharSequence, line: ImageView?) {
        line?.visibility = View.INVISIBLE
        cell?.setText("*")
        cell?.setBackgroundResource(R.drawable.pin_correct_outlined)
    }

    private fun statusPin(correct: Boolean) {
        // true picks the correct outline and false the incorrect one, for all four cells at once.
        val resource = if (correct) R.drawable.pin_correct_outlined else R.drawable.pin_incorrect_outlined
        val bind = this.bind ?: return
        bind.pinFirstEdittext.setBackgroundResource(resource)
        bind.pinSecondEdittext.setBackgroundResource(resource)
        bind.pinThirdEdittext.setBackgroundResource(resource)
        bind.pinForthEdittext.setBackgroundResource(resource)
    }

    private fun onClickNext() {

        model.pinText.value?.let { pin ->
            model.output.value?.invoke(Output.Next(pin))
        }

    }

    /**
     * Clearing the hidden field last fires the watcher with length 0, which blanks every cell and
     * its underline.
     */
    private fun cleanPin() {
        val bind = this.bind ?: return
        bind.pinFirstEdittext.setText("")
        bind.pinSecondEdittext.setText("")
        bind.pinThirdEdittext.setText("")
        bind.pinForthEdittext.setText("")
        bind.pinHiddenEdittext.setText("")
        bind.pinFirstEdittext.requestFocus()
    }

    private fun setErrorEditTextsUI(error: String?) {
        // Runs only when error is non-null and textOrNull returns non-null for it.
        if (error != null && error.textOrNull() != null) {
            val bind = this.bind ?: return
            bind.pinErrorMsg.text = error
            bind.pinErrorMsg.visibility = View.VISIBLE
            bind.pinFirstEdittext.requestFocus()
            // The shake animation and the incorrect outline mark the failed attempt until typing
            // refills the cells.
            val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
            bind.pinContentLayout.startAnimation(animation)
            statusPin(false)
            // Hide the error message again after three seconds
            val timer = Timer("SettingUp", false)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread { bind.pinErrorMsg.visibility = View.GONE }
                    timer.cancel()
                }
            }, 3000)
        }
    }


    companion object {

        /**
         * Tag string for this fragment.
         */
        val TAG = "PinFragment"
    }
}
