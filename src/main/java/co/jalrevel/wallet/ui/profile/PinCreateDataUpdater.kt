/*
 * Runs PIN creation on one PinFragment in two steps: entering a PIN, then repeating it. Each
 * Output.Next reaches the handler that start installs on the shared factory. Each step swaps the
 * screen's Data, clears the typed input and sets or clears the error through that factory's
 * LiveData. A matching repeat passes the PIN to onCreate.
 */
package co.jalrevel.wallet.ui.profile

import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.extentions.textOrNull

class PinCreateDataUpdater(
    val fromActivity: () -> WalletAppCompatActivity,
    val pinViewModelFactory: PinViewModelFactory,
    var getDataEnter: () -> PinFragment.Data,
    var getDataConfirm: () -> PinFragment.Data,
    var getErrorMessage: () -> String,
    var pinFragment: () -> PinFragment,
    var tagPinFragment: String,
    var onResumed: () -> Unit,
    var onCreate: (pin: String) -> Unit
) {
    /**
     * First entry awaiting confirmation; while textOrNull reads it as null, the enter step is
     * current.
     */
    var previousPin: String = ""

    fun start() {
        reset()

        pinViewModelFactory.output.value = { output ->
            when (output) {
                is PinFragment.Output.Next -> onNextPinFragment(output.pin)
                (PinFragment.Output.OnResumed) -> onResumed()
            }
        }

        val fragment = pinFragment()
        fromActivity().showFragment(fragment, tagPinFragment, true, true, fragment.baseActivity?.bindingAppBarMain)
    }
    fun reset() {
        previousPin = ""
        pinViewModelFactory.data.value = getDataEnter()
        pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
        pinViewModelFactory.error.value = null
    }

    /**
     * For example, 1234 then 1234 calls onCreate("1234"), while 1234 then 4321 goes back to the
     * enter step.
     */
    private fun onNextPinFragment(pinText: String) {
        //Enter
        if (previousPin.textOrNull() == null) {
            previousPin = pinText
            pinViewModelFactory.data.value = getDataConfirm()
            pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
            return
        }

        //Confirm
        if (!validateConfirm(pinText)) return

        val pin = pinText.textOrNull() ?: return
        onCreate(pin)
    }

    private fun validateConfirm(pinText: String): Boolean {
        if (previousPin.textOrNull() == null) return true
        // The first entry is discarded, so the next Next counts as a fresh entry, and the error is
        // shown alongside the enter Data.
        if (previousPin != pinText) {
            previousPin = ""
            pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
            pinViewModelFactory.data.value = getDataEnter()
            pinViewModelFactory.error.value = getErrorMessage()
            return false
        }
        return true
    }
}
