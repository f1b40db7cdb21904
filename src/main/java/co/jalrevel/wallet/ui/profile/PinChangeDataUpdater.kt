/*
 * Runs a PIN change on one PinFragment in three steps: the current PIN, a new PIN, then the new
 * PIN again. Each Output.Next reaches the handler that start installs on the shared factory. Each
 * step swaps the screen's Data, clears the typed input and sets or clears the error through that
 * factory's LiveData. A matching repeat passes both the current and the new PIN to onCreate.
 */
package co.jalrevel.wallet.ui.profile

import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.extentions.textOrNull

class PinChangeDataUpdater(
    val fromActivity: () -> WalletAppCompatActivity,
    val pinViewModelFactory: PinViewModelFactory,
    var getDataValidate: () -> PinFragment.Data,
    var getDataEnter: () -> PinFragment.Data,
    var getDataConfirm: () -> PinFragment.Data,
    var getConfirmErrorMessage: () -> String,
    var pinFragment: () -> PinFragment,
    var tagPinFragment: String,
    var onResumed: () -> Unit,
    var onCreate: (validate: String, pin: String) -> Unit
) {
    /**
     * Current PIN from the first step; it survives a failed confirmation.
     */
    var validatePin: String = ""
    var previousPin: String = ""

    /**
     * reset runs first so the fragment opens on the validate step's Data.
     */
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
        validatePin = ""
        previousPin = ""
        pinViewModelFactory.data.value = getDataValidate()
        pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
        pinViewModelFactory.error.value = null
    }

    /**
     * Fills the first field that textOrNull reads as null, so 1234, 5678, 5678 calls
     * onCreate("1234", "5678").
     */
    private fun onNextPinFragment(pinText: String) {
        //Validate
        if (validatePin.textOrNull() == null) {
            validatePin = pinText
            pinViewModelFactory.data.value = getDataEnter()
            pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
            return
        }

        //Enter
        if (previousPin.textOrNull() == null) {
            previousPin = pinText
            pinViewModelFactory.data.value = getDataConfirm()
            pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
            return
        }

        //Confirm
        if (!validateConfirm(pinText)) return

        val pin1 = validatePin.textOrNull() ?: return
        val pin2 = previousPin.textOrNull() ?: return
        onCreate(pin1, pin2)
    }

    private fun validateConfirm(pinText: String): Boolean {
        if (previousPin.textOrNull() == null) return true
        // A mismatch such as 5678 then 0000 drops only the new PIN and returns to its entry step
        // with the error shown.
        if (previousPin != pinText) {
            previousPin = ""
            pinViewModelFactory.input.value?.invoke(PinFragment.Input.Clear)
            pinViewModelFactory.data.value = getDataEnter()
            pinViewModelFactory.error.value = getConfirmErrorMessage()
            return false
        }
        return true
    }
}
