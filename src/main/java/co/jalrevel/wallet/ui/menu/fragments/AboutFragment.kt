/*
 * Shows an about screen with the terms and data-policy texts as clickable links, plus the app
 * title and version. The view binding exists from onCreateView to onDestroyView, so the binding
 * getter works only between those two calls. onViewCreated fills the views after inflation. Back
 * navigation, from either the up button or the back key, pops this fragment off the activity's
 * back stack.
 */
package co.jalrevel.wallet.ui.menu.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentAboutBinding
import co.jalrevel.wallet.ui.authenticate.userIntention.AccountAdvantagesModeAnnotation
import co.jalrevel.wallet.util.system.Tools

class AboutFragment : FragmentWallet() {
    private var _binding: FragmentAboutBinding? = null

    /**
     * Throws if read before onCreateView sets the backing field or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)

        activity?.title = title

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        walletAppCompatActivity?.hideTab()
        walletAppCompatActivity?.addHomeUpButton()
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        this.setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns whatever popBackStackImmediate reports, so the up press counts as handled only
        // when an entry was actually popped; any other item is reported as unhandled.
        return if (item.itemId == android.R.id.home) {
            // back button pressed
            requireActivity().supportFragmentManager.popBackStackImmediate()
        } else false
    }

    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            val userIntention = AccountAdvantagesModeAnnotation(it, "ABOUT")
            //Tyc
            binding.terms.setMovementMethod(LinkMovementMethod.getInstance())
            binding.terms.text = userIntention.termConditionsText()
            binding.terms.setTextColor(resources.getColor(R.color.white_default_color))

            //Politicas
            binding.policy.setMovementMethod(LinkMovementMethod.getInstance())
            binding.policy.text = userIntention.dataPolicyText()
        }

        //version
        binding.titleNameApp.text = getString(R.string.app_tittle)
        // The version label and the version name are joined as "label: versionName".
        binding.versionNameApp.text = "${resources.getString(R.string.version)}: ${Tools.App.getVersionName(requireContext())}"

        view.isFocusableInTouchMode = true
        view.requestFocus()
    }
}
