/*
 * Shows a card-number field for activating a debit card and passes the entered number to its host
 * through callbacks. The injected factory carries the account and two callback slots. The fragment
 * puts a handler in the input slot that empties the field on Clear. On a valid submit it calls the
 * output slot with Associate, holding the number without spaces. A text watcher restyles the
 * submit button as the text changes, and child fragments are built through a factory wrapping card
 * settings for the same account.
 */
package co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentActivateDebitCardBinding
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.settings.CardDetailSettingsMode
import co.jalrevel.wallet.util.FourDigitCardFormatWatcher
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

class ActivateDebitCardFragment(
    val factoryViewModel: ActivateCardViewModelFactory
) : FragmentWallet() {

    private var _binding: FragmentActivateDebitCardBinding? = null
    val model: ActivateCardViewModel by viewModels { factoryViewModel }

    /**
     * Shares the same account LiveData with the settings screen and starts it in
     * AssociateNumberEdit mode.
     */
    val accountCardDetailSettingsViewModelFactory = AccountCardDetailSettingsViewModelFactory(
        factoryViewModel.account,
        MutableLiveData(CardDetailSettingsMode.AssociateNumberEdit),
        MutableLiveData(),
    )

    private val factory = ActivateDebitCardFragmentFactory(
        accountCardDetailSettingsViewModelFactory
    )

    sealed class Input {
        object Clear : Input()
    }

    sealed class Output {
        class Associate(val cardNumber: String): Output()
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        // Must come before super.onCreate, so that child fragments restored from saved state are
        // also created through this factory.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedBundleInstance)
    }

    override fun onResume() {
        super.onResume()

        activity?.title = getString(R.string.activate_card_header)
        // Restyles the button on return, since the field may already hold text.
        checkEnableButtonNext()
        (activity as? MainActivity)?.addHomeUpButton()
        (activity as? MainActivity)?.hideTab()
        (activity as? MainActivity)?.toolsBarItemsVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Lets the owner of the factory clear the field. After onDestroyView the binding is null,
        // so Clear does nothing.
        factoryViewModel.input.value = { input ->
            if (input == Input.Clear) {
                _binding?.etCcNumber?.setText(null)
            }
        }

        _binding?.btAddCcRequest?.setOnClickListenerDebounce {
            onNext()
        }
    }

    private fun onNext() {
        Tools.hideKeyboard(activity)
        // The button is only restyled, never disabled, so validity is checked again here and a
        // warning dialog is shown instead of submitting.
        if (!isFieldsValid()) {
            val jalrevel = AlertDialogJalrevel.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(R.string.activate_card_empty_state_validation)
                .setPositiveButton(R.string.accept) { }
                .create()
            jalrevel?.show()
            return
        }

        // If no output handler is set, the number is dropped silently.
        _binding?.etCcNumber?.text?.let { cardNumber ->
            factoryViewModel.output.value?.invoke(Output.Associate(model.cardNumber(cardNumber)))
        }
    }

    fun isFieldsValid(): Boolean {
        // A missing binding also counts as invalid, because the null chain makes the result false.
        return _binding?.etCcNumber?.text?.toString()?.let { it.textOrNull() } != null
    }

    private fun checkEnableButtonNext() {
        val btAddCcRequest = _binding?.btAddCcRequest ?: return
        if (isFieldsValid()) {
            btAddCcRequest.background = ContextCompat.getDrawable(
                btAddCcRequest.context,
                R.drawable.button_not_outlined_blue
            )
            btAddCcRequest.setTextColor(getColorCompat(R.color.white_default_color))
        } else {
            btAddCcRequest.background =
                ContextCompat.getDrawable(btAddCcRequest.context, R.drawable.button_outlined_gray)
            btAddCcRequest.setTextColor(getColorCompat(R.color.gray_default_color))
        }
    }

    // Inflate the layout for this fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentActivateDebitCardBinding.inflate(inflater, container, false).apply { _binding = this }
        // Each text change reruns checkEnableButtonNext, switching between the blue and the gray
        // outlined style.
        binding.etCcNumber.addTextChangedListener(FourDigitCardFormatWatcher(
            onTextChanged = {
                checkEnableButtonNext()
            }
        ))
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns the pop result, so the home event is reported as unhandled when the back
            // stack is empty.
            android.R.id.home -> requireActivity().supportFragmentManager.popBackStackImmediate()
            else -> false
        }
    }

    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        // Back is always reported as consumed, even when nothing was popped.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here makes the later ?. calls on it no-ops instead of touching a
        // dead view.
        _binding = null
    }
}
