/*
 * Maps a Mode or a fragment class name to a new fragment instance. PinFragment is always built
 * with the PinViewModelFactory held by this builder, and each call creates a fresh fragment.
 */
package co.jalrevel.wallet.ui.bcs

import androidx.fragment.app.Fragment
import co.jalrevel.wallet.ui.profile.PinFragment
import co.jalrevel.wallet.ui.profile.PinViewModelFactory

class BCSCoordinatorFragmentsBuilder(
    val pinViewModelFactory: PinViewModelFactory
) {
    sealed class Mode {
        object Pin : Mode()
    }

    fun newPinFragment() = PinFragment(pinViewModelFactory)

    fun getFragmentInstance(mode: Mode): Fragment? {
        return when(mode){
            // Mode.Pin is resolved through the class-name lookup, so both entry points share one
            // mapping.
            Mode.Pin -> getFragmentInstance(PinFragment::class.java.name)
        }

    }

    fun getFragmentInstance(className:String): Fragment? {
        return when(className) {
            PinFragment::class.java.name -> newPinFragment()
            else -> null
        }
    }

}
