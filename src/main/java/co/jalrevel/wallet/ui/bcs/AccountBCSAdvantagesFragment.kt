/*
 * Shows a terms-acceptance screen where a checkbox turns the accept button on and off, and a tap
 * on that button is reported to the host activity through IAccountBCSAdvantagesFragment.onNext.
 * While the view is visible the activity's action bar is hidden, and onStop shows it again. The
 * fragment's own back view and the home menu item both pop the fragment back stack at once. The
 * terms text is HTML from a string resource, with tappable links.
 */
package co.jalrevel.wallet.ui.bcs

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.AccountBcsAdvantagesFragmentBinding
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce

class AccountBCSAdvantagesFragment : FragmentWallet("", R.layout.account_bcs_advantages_fragment) {

    /**
     * The binding is non-null only between onCreateView and onDestroyView, so the binding getter
     * throws if a callback runs outside that window.
     */
    private var _binding: AccountBcsAdvantagesFragmentBinding? = null
    /**
     * This is set only in onAttach when the context implements the interface; otherwise it stays
     * null and accept taps do nothing.
     */
    private var mListener: IAccountBCSAdvantagesFragment? = null

    private val binding get() = _binding!!

    companion object {
        val TAG = "AccountBCSAdvantagesFragment"
        fun newInstance(): AccountBCSAdvantagesFragment {
            return AccountBCSAdvantagesFragment()
        }
    }

    data class Data(
        val isAccept: Boolean
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountBcsAdvantagesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the old view hierarchy after its
        // view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureFieldsForm()
        // The action bar is hidden in favour of the layout's own back view and is restored in
        // onStop.
        walletAppCompatActivity?.supportActionBar?.hide()
        setHasOptionsMenu(true)
        // The listener fires only on changes, so the button keeps its layout-defined look until
        // the box is first toggled.
        binding.checkboxTermsAndConditions.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                setButtonEnable(true)
            } else {
                setButtonEnable(false)
            }
        }
        setLinkedTermsAndConditions()

        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.buttonAcceptTermsAndConditions.setOnClickListenerDebounce {
            mListener?.onNext(this)
        }


    }

    override fun onStop() {
        super.onStop()
        walletAppCompatActivity?.supportActionBar?.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast gives null for a host that does not implement the interface, and then any
        // earlier listener is kept.
        val listener: IAccountBCSAdvantagesFragment? = context as? IAccountBCSAdvantagesFragment
        if (listener != null) {
            mListener = listener
        }
    }

    /**
     * When true, the button is enabled and clickable, with a blue filled background, white text
     * and the send-code label. When false, it is disabled, with a gray outline, gray text and the
     * accept-terms prompt.
     */
    private fun setButtonEnable(isEnabled: Boolean) {
        with(binding.buttonAcceptTermsAndConditions) {
            if (isEnabled) {
                this.isEnabled = true
                this.isClickable = true
                text = resources.getString(R.string.auth_send_code)
                background = resources.getDrawable(R.drawable.button_not_outlined_blue)
                setTextColor(getColorCompat(R.color.white_default_color))
            } else {
                this.isEnabled = false
                text = resources.getString(R.string.acept_terms_and_conditions)
                background = resources.getDrawable(R.drawable.button_outlined_gray)
                setTextColor(getColorCompat(R.color.gray_default_color))
            }
        }
    }


    private fun setLinkedTermsAndConditions() {
        // If the fragment is detached there is no context, so the text is left unset.
        val context = context ?: return
        binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
        binding.termsAndConditions.text = HtmlCompat.fromHtml(
            context.resources.getString(R.string.bcs_text_term_conditions), HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }


    private fun configureFieldsForm() {}


    override fun onBackPressed(): Boolean {
        // Pops the back stack immediately and returns true, marking the back press as handled.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item acts, by popping the back stack; the method returns false for every
        // item.
        if (item.itemId == android.R.id.home) {
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        return false
    }
}
