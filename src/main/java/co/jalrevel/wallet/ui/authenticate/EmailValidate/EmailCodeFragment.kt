/*
 * Collects a six-character email verification code through one hidden input field that receives
 * all typing, and mirrors each character into six visible boxes. Each text change in the hidden
 * field runs onTextChanged, which redraws the boxes and, once exactly six characters are present,
 * hides the keyboard and sends the code with the device id to the hosting AuthenticateActivity. A
 * delete key on the hidden field clears the last filled box and drops one character from the
 * hidden text. Focusing any visible box sends focus back to the hidden field. The host must be an
 * AuthenticateActivity, because the code casts to it.
 */
package co.jalrevel.wallet.ui.authenticate.EmailValidate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentEmailValidateBinding
import co.jalrevel.wallet.entities.VerifyOtpRequest
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

class EmailCodeFragment : FragmentWallet(), View.OnKeyListener {
    private var _binding: FragmentEmailValidateBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!


    /**
     * The six visible boxes in display order, so index i shows character i of the hidden field;
     * null once the view is destroyed.
     */
    private var textBoxes: Array<EditText>? = null
    private var mEmailCode // CodeEdittext string
            : String? = null

    /**
     * mEmailCode is set only in verifyOtpEmail, so this stays false until a full code has been
     * entered.
     */
    val isEmailCodeValid: Boolean
        get() = mEmailCode != null && mEmailCode!!.length == 6

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEmailValidateBinding.inflate(inflater, container, false);
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        textBoxes = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDependencies()
    }

    private fun initDependencies() {
        textBoxes = arrayOf(
            binding.codeFirstEdittext,
            binding.codeSecondEdittext,
            binding.codeThirdEdittext,
            binding.codeForthEdittext,
            binding.codeFifthEdittext,
            binding.codeSixthEdittext
        )
        // Must run after textBoxes is assigned, since cleanBoxes dereferences it with !!.
        cleanBoxes()
        binding.email.text =  UserStorage.getEmail()
        binding.codeHiddenEdittext.setOnKeyListener(this)
        // Every box shares the same key and focus handlers, so each box behaves the same.
        textBoxes?.forEach { editText ->
            editText.setOnKeyListener(this)
            editText.setOnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
        }
        binding.sendEmail.setOnClickListenerDebounce { this.onClickResendBtn() }
        binding.changeEmail.setOnClickListenerDebounce { this.changeEmail() }
        binding.codeHiddenEdittext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                this@EmailCodeFragment.onTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do noth
            }

            override fun afterTextChanged(editable: Editable?) {
                // Do noth
            }
        })
    }

    private fun verifyOtpEmail(){
        // The code is read from the hidden field, which holds the whole code; the boxes are only a
        // display of it.
        mEmailCode = binding.codeHiddenEdittext.text.toString()
            val request = VerifyOtpRequest.create(
                Tools.DevicePhone.getAndroidDeviceId(activity),
                mEmailCode
            )
        (activity as AuthenticateActivity).verifyEmailCode(request)
    }


    fun cleanBoxes() {
        for (`val` in textBoxes!!.indices) {
            textBoxes!![`val`].setText("")
        }
        // Clearing the hidden field fires its text watcher with empty text, which also resets
        // every box to the inactive background.
        binding.codeHiddenEdittext.setText("")
    }

    fun setBackgroundErrorInPin(messageError: String?) {
        binding.textViewError.text = messageError
        binding.textViewError.visibility = View.VISIBLE
        textBoxes?.forEach { editText ->
            editText.setBackgroundResource(R.drawable.stroke_radius_input_error)
        }
        binding.codeHiddenEdittext.setBackgroundResource(R.drawable.stroke_radius_input_error)
    }

    /**
     * Consumes only delete key-down events from the hidden field; returning true stops the field's
     * own delete from removing a second character. For example, hidden text "1234" clears the
     * fourth box and becomes "123", and the watcher then redraws the boxes from "123". Every other
     * key returns false and passes through.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_DEL == keyCode) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> if (v.id == R.id.code_hidden_edittext) {
                        if (binding.codeHiddenEdittext.text.length == 6) {
                            binding.codeSixthEdittext.setText("")
                        } else if (binding.codeHiddenEdittext.text.length == 5) {
                            binding.codeFifthEdittext.setText("")
                        } else if (binding.codeHiddenEdittext.text.length == 4) {
                            binding.codeForthEdittext.setText("")
                        } else if (binding.codeHiddenEdittext.text.length == 3) {
                            binding.codeThirdEdittext.setText("")
                        } else if (binding.codeHiddenEdittext.text.length == 2) {
                            binding.codeSecondEdittext.setText("")
                        } else if (binding.codeHiddenEdittext.text.length == 1) {
                            binding.codeFirstEdittext.setText("")
                        }
                        if (binding.codeHiddenEdittext.length() > 0) {
                            binding.codeHiddenEdittext.setText(
                                binding.codeHiddenEdittext.text
                                    .subSequence(0, binding.codeHiddenEdittext.length() - 1)
                            )
                        }
                        return true
                    }
                }
            }
        }
        return false
    }


    private fun onFocusChange(hasFocus: Boolean) {
        // Any focus change on a box hides the error message.
        binding.textViewError.visibility = View.GONE

        if (hasFocus) {
            // Sends focus to the hidden field so that typing always lands there and never in a
            // visible box.
            Tools.setFocus(binding.codeHiddenEdittext)
            Tools.showSoftKeyboard(activity, binding.codeHiddenEdittext)
        }
    }

    fun onTextChanged(s: CharSequence) {
        // Keeps the cursor at the end, so new characters append and a delete removes the last one.
        binding.codeHiddenEdittext.setSelection(binding.codeHiddenEdittext.getText().length)

        for (`val` in textBoxes!!.indices) {
            // For example, s = "12" fills boxes 0 and 1 with "1" and "2" on the active background,
            // and leaves the other four empty on the plain background.
            if (`val` < s.length) {
                textBoxes!![`val`].setText("" + s[`val`])
                textBoxes!![`val`].setBackgroundResource(R.drawable.pin_background_status_active)
            } else {
                textBoxes!![`val`].setText("")
                textBoxes!![`val`].setBackgroundResource(R.drawable.pin_background)
            }
        }

            // Verification runs each time the text reaches exactly six characters.
            if (s.length == 6) {
                Tools.hideSoftKeyboard(activity, binding.codeSixthEdittext)
                verifyOtpEmail()
            }
        }

    private fun onClickResendBtn(){
        forwardOtp()
    }

    private fun forwardOtp(){
        (activity as AuthenticateActivity).resendOtp()
    }

    private fun changeEmail(){
        // Needs walletAppCompatActivity to be non-null; it asks that activity to remove this
        // fragment.
        walletAppCompatActivity!!.removeFragment(this)
    }

    override fun onResume() {
        super.onResume()

        // Focusing the first box triggers its focus listener, which moves focus on to the hidden
        // field.
        binding.codeFirstEdittext.requestFocus()
        Tools.showSoftKeyboard(activity, binding.codeFirstEdittext)
    }

    companion object Tag {
        val TAG: String = "SmsFragment"
    }
}
