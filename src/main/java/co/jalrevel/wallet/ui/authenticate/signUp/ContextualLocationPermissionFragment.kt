/*
 * Explains why location access is wanted during sign-up and lets the user grant it or skip it.
 * Accept requests the location permission only when it is not yet granted. If it is already
 * granted, or the user taps not now, the flow goes straight to the notification permission screen
 * through AuthenticateActivity. The binding lives from onCreateView to onDestroyView and is read
 * through a non-null accessor.
 */
package co.jalrevel.wallet.ui.authenticate.signUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.databinding.FragmentContextualLocationPermissionBinding
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.checkIfPermissionExist
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity

class ContextualLocationPermissionFragment: FragmentWallet() {

    companion object {
        val TAG: String = "ContextualLocationPermissionFragment"
    }

    private var _binding: FragmentContextualLocationPermissionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContextualLocationPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureActionsInButtonsUser()
    }

    private fun configureActionsInButtonsUser() {
        binding.textAccept.setOnClickListener {
            // The host must be a WalletAppCompatActivity, or this cast throws when the button is
            // tapped.
            val activity: WalletAppCompatActivity = activity as WalletAppCompatActivity

            // A user who already granted location skips the system dialog and moves on at once.
            if (!activity.checkIfPermissionExist(TypePermissions.LOCATION)) {
                activity.requestPermission(TypePermissions.LOCATION)
            } else {
                continueWithOtherProcess()
            }
        }
        binding.textNotNow.setOnClickListener {
            continueWithOtherProcess()
        }
    }

    /**
     * The next screen is opened through a hard cast, so the host must be an AuthenticateActivity
     * even though the action-bar call tolerates other hosts.
     */
    private fun continueWithOtherProcess() {
        (activity as? AuthenticateActivity)?.removeActionBar()
        (activity as AuthenticateActivity).showContextualPermissionNotificationFragment()
    }
}
