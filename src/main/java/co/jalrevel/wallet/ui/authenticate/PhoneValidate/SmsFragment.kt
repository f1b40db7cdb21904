/*
 * Runs a six-digit SMS code entry screen. A hidden EditText holds the typed code, and its text
 * watcher copies each character into six visible boxes and sets their backgrounds. Focus on any
 * visible box sends focus and the keyboard to the hidden field, so all typing lands there. When
 * the hidden text reaches six characters, the code is stored and passed to the hosting
 * AuthenticateActivity, and the boxes are cleared. The buttons ask that activity to resend the SMS
 * or start a WhatsApp check, or they remove this fragment.
 */
package co.jalrevel.wallet.ui.authenticate.PhoneValidate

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
import co.jalrevel.wallet.databinding.FragmentPhoneValidateBinding
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

class SmsFragment : FragmentWallet(), View.OnKeyListener {

    companion object Tag {
        val TAG = "SmsFragment"
    }

    private var _binding: FragmentPhoneValidateBinding? = null
    private var mSmsCode: String? = null
    private lateinit var textBoxes: Array<EditText>
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * mSmsCode is only set by validatePhoneNumber, so this is false until a code has been
     * submitted. It keeps reporting the last submitted code even after the boxes are cleared.
     */
    fun isSmsValid(): Boolean {
        if (mSmsCode != null) {
            return mSmsCode!!.length == 6
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhoneValidateBinding.inflate(inflater, container, false)
        return binding.root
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

        // textBoxes must be assigned first, because cleanSmsCode iterates over that lateinit
        // array.
        cleanSmsCode()
        binding.phoneNumber.text = UserStorage.getPhoneAndArea()
        binding.codeHiddenEdittext.setOnKeyListener(this)
        // The visible boxes share this key listener, but onKey only acts for the hidden field, so
        // their key events return false and fall through.
        for (i in textBoxes.indices) {
            textBoxes[i].setOnKeyListener(this)
            textBoxes[i].setOnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
        }
        binding.sendSms.setOnClickListenerDebounce { onClickValidateBtn() }
        binding.btPhoneRequestWhatsapp.setOnClickListenerDebounce { verifyPhoneNumberWhatsapp() }
        binding.changeNumber.setOnClickListenerDebounce { changeNumber() }
        binding.codeHiddenEdittext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) this@SmsFragment.onTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    private fun validatePhoneNumber() {
        // The text is read before cleanSmsCode clears it. Clearing then fires the watcher with an
        // empty sequence, which resets every box to the plain background.
        mSmsCode = binding.codeHiddenEdittext.text.toString()
        (this.activity as AuthenticateActivity).validateSmsCode(mSmsCode) //send activity
        cleanSmsCode()
    }

    fun cleanSmsCode() {
        for (textBox in textBoxes) {
            textBox.setText("")
        }
        binding.codeHiddenEdittext.setText("")
    }

    fun setBackgroundErrorInPin(messageError: String?) {
        binding.textViewError.text = messageError
        binding.textViewError.visibility = View.VISIBLE
        for (textBox in textBoxes) {
            textBox.setBackgroundResource(R.drawable.stroke_radius_input_error)
        }
        binding.codeHiddenEdittext.setBackgroundResource(R.drawable.stroke_radius_input_error)
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (v.id == R.id.code_hidden_edittext) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The box at the current length is the last filled one. For example, hidden
                    // text "123" blanks the third box, then the text is trimmed to "12". Returning
                    // true consumes the delete so the field does not remove a second character.
                    when (binding.codeHiddenEdittext.text.length) {
                        1 -> binding.codeFirstEdittext.setText("")
                        2 -> binding.codeSecondEdittext.setText("")
                        3 -> binding.codeThirdEdittext.setText("")
                        4 -> binding.codeForthEdittext.setText("")
                        5 -> binding.codeFifthEdittext.setText("")
                        6 -> binding.codeSixthEdittext.setText("")
                        else -> {}
                    }
                    if (binding.codeHiddenEdittext.length() > 0) binding.codeHiddenEdittext.setText(
                        binding.codeHiddenEdittext.text.subSequence(
                            0,
                            binding.codeHiddenEdittext.length() - 1
                        )
                    )
                    return true
                }
            }
        }
        return false
    }

    private fun onFocusChange(hasFocus: Boolean) {
        // Any focus change on a box hides the error text, whether focus is gained or lost.
        binding.textViewError.visibility = View.GONE
        if (hasFocus) {
            Tools.setFocus(binding.codeHiddenEdittext)
            Tools.showSoftKeyboard(activity, binding.codeHiddenEdittext)
        }
    }

    fun onTextChanged(s: CharSequence) {
        // Keeps the cursor at the end so new digits append rather than insert.
        binding.codeHiddenEdittext
            .setSelection(binding.codeHiddenEdittext.text.length)
        for (i in textBoxes.indices) {
            if (i < s.length) {
                textBoxes[i].setText("" + s[i])
                textBoxes[i].setBackgroundResource(R.drawable.pin_background_status_active)
            } else {
                textBoxes[i].setText("")
                textBoxes[i].setBackgroundResource(R.drawable.pin_background)
            }
        }
        // The sixth digit triggers submission. The submission clears the hidden field, which
        // re-enters this method with an empty sequence.
        if (s.length == 6) {
            Tools.hideSoftKeyboard(activity, binding.codeSixthEdittext)
            validatePhoneNumber()
        }
    }

    private fun onClickValidateBtn() {
        forwardSms()
    }

    fun phoneRequestWhatsappHidden(hidden: Boolean) {
        binding.btPhoneRequestWhatsapp.setVisibleOrGone(!hidden)
    }

    private fun verifyPhoneNumberWhatsapp() {
        (this.activity as AuthenticateActivity).sendVerifyWhatsapp()
        // Shows an empty error message but still gives every box the error background.
        setBackgroundErrorInPin("")
        cleanSmsCode()
    }

    /**
     * Asks the activity to resend the code, then asks it to remove this fragment.
     */
    private fun forwardSms() {
        (this.activity as AuthenticateActivity).resendSMS()
        (this.activity as AuthenticateActivity).removeSmsFragment()
    }

    private fun changeNumber() {
        // walletAppCompatActivity comes from FragmentWallet, and the !! throws if it is null.
        walletAppCompatActivity!!.removeFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // Focusing the first box fires onFocusChange, which moves focus and the keyboard to the
        // hidden field.
        binding.codeFirstEdittext.requestFocus()
        Tools.showSoftKeyboard(this.activity, binding.codeFirstEdittext)
    }
}
