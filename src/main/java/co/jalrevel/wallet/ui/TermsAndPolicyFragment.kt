/*
 * Shows the registration terms as HTML text with tappable links beside a custom image checkbox,
 * and reports whether the user accepted them. The accepted flag lives on the fragment, so
 * onViewCreated renders the text and then syncs the icon with the flag before wiring the click
 * handler. Hosts either listen through onChangeIsChecked or poll isFieldsValid, which can also
 * shake the terms block when the box is unchecked.
 */
package co.jalrevel.wallet.ui

import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.text.HtmlCompat

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.TermsAndPolicyLayoutBinding
import co.jalrevel.wallet.extentions.getColorCompat

class TermsAndPolicyFragment: FragmentWallet() {

    private var _binding: TermsAndPolicyLayoutBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView. Any path that reaches it
     * outside that window, such as isFieldsValid(true) on an unchecked box, throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * This flag is kept on the fragment rather than the binding, so it outlives onDestroyView and
     * is reapplied to the icon when the view is rebuilt. It is not written to savedInstanceState.
     */
    private var isChecked = false
    var onChangeIsChecked: ((isChecked: Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, containerParent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TermsAndPolicyLayoutBinding.inflate(inflater, containerParent, false)
        val view: View = binding.root

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTermsAndConditions()
        configureListenerCheckbox()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Returns the acceptance flag. With showError true and the box unchecked, it also starts the
     * shake animation, so that case needs a live view.
     */
    fun isFieldsValid(showError:Boolean = false): Boolean {
        return if (isCheckedCheckbox()){
            true
        }else{
            if (showError){
                showErrorAnimation()
            }
            false
        }
    }

    private fun isCheckedCheckbox(): Boolean {
        return isChecked
    }

    private fun getViewTermsAndConditions(): View {
        return binding.totalLinear
    }

    private fun showErrorAnimation() {
        getViewTermsAndConditions().startAnimation(
                AnimationUtils.loadAnimation(
                        context,
                        R.anim.shake
                )
        )
    }

    private fun configureListenerCheckbox() {
        binding.checkboxTermsPolicy.setImageResource(if (isChecked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
        binding.checkboxTermsPolicy.setOnClickListener {
            if (isChecked) {
                binding.checkboxTermsPolicy
                    .setImageResource(R.drawable.ic_checkbox_unchecked)
            } else {
                binding.checkboxTermsPolicy
                    .setImageResource(R.drawable.ic_checkbox_checked)
            }
            // The flag is flipped after the icon swap, so the callback receives the new state,
            // e.g. true after the first tap from unchecked.
            isChecked = !isChecked
            onChangeIsChecked?.let { it(isChecked) }
        }
    }

    private fun setTermsAndConditions() {
        // Both branches render the same way: HtmlCompat parses the string in legacy mode,
        // LinkMovementMethod makes the resulting links respond to taps, and the link color is set
        // explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
            binding.termsAndConditions.text = HtmlCompat
                    .fromHtml(
                            getString(R.string.terms_and_condition_register),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            binding.termsAndConditions
                .setLinkTextColor(getColorCompat(R.color.blue_default_color))
        } else {
            binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
            binding.termsAndConditions.text = HtmlCompat.fromHtml(
                    getString(R.string.terms_and_condition_register),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.termsAndConditions
                .setLinkTextColor(getColorCompat(R.color.blue_default_color))
        }
    }

    companion object {
        val TAG = "TermsAndPolicyFragment"
    }

}
