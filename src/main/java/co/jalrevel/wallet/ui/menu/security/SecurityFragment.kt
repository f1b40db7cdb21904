/*
 * Shows a screen with one switch that turns biometric use on or off and stores each change in
 * UserStorage. The view binding exists only between onCreateView and onDestroyView, and every
 * binding access in between goes through the non-null getter. onResume reloads the switch from
 * storage each time the screen returns, and hides the tab and shows an up button. The up button
 * and the back key both leave the screen by popping the fragment back stack.
 */
package co.jalrevel.wallet.ui.menu.security

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentSecurityBinding
import co.jalrevel.wallet.util.system.UserStorage

class SecurityFragment : FragmentWallet(), View.OnClickListener, View.OnTouchListener {

    /**
     * Stays null outside the view lifecycle, so reading binding before onCreateView or after
     * onDestroyView throws.
     */
    private var _binding: FragmentSecurityBinding? = null

    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSecurityBinding.inflate(inflater, container, false)
        activity?.setTitle(getString(R.string.nav_security))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding a destroyed view hierarchy
        // while it sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.useBiometrySwitch.setOnClickListener(this)
        // Both this listener and onClick write the same checked value. A tap toggles the switch
        // first, which fires this listener, and then calls onClick.
        binding.useBiometrySwitch.setOnCheckedChangeListener { _, isChecked ->
            UserStorage.setPrefUserUsesBiometry(isChecked)
        }

        // Only the release of the back key reaches showMyAccount. Only KEYCODE_BACK is consumed so
        // nothing else handles it afterwards.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                baseActivity?.showMyAccount(null)
            }
            if (keyCode == KeyEvent.KEYCODE_BACK)return@setOnKeyListener true
            return@setOnKeyListener false
        }
    }

    override fun onResume() {
        super.onResume()
        walletAppCompatActivity?.addHomeUpButton()
        // A null or false stored value leaves the switch off. If the stored value differs from the
        // switch's current state, the change listener above fires and stores that same value back.
        binding.useBiometrySwitch.isChecked = UserStorage.getPrefUserUsesBiometry() == true
        baseActivity?.hideTab()
        baseActivity?.addHomeUpButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returns false even after popping, so other menu handlers still see the home
                // item.
                requireActivity().supportFragmentManager.popBackStackImmediate()
            }
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        // Returning true reports the back press as handled.
        return true
    }

    override fun onClick(v: View?) {
        UserStorage.setPrefUserUsesBiometry(binding.useBiometrySwitch.isChecked)
    }

    companion object {
        /**
         * Sets the title after construction, so it is not kept in the fragment arguments.
         */
        fun newInstance(title: String): SecurityFragment {
            val f = SecurityFragment()
            f.title = title
            return f
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only drag movements are consumed, and downs, ups and cancels pass through to the view.
        return event.actionMasked == MotionEvent.ACTION_MOVE
    }
}
