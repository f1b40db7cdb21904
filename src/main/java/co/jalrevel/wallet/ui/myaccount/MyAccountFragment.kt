/*
 * Builds the account menu screen: onViewCreated obtains the ProfileViewModel, assembles an ordered
 * list of Recipe rows and hands it to CustomAdapter. Some rows depend on merchant data, biometry
 * support or a stored promotion. A tap resolves the row's Identifier through optionListener into a
 * navigation call on the host activity. The header shows the stored user's name, phone and last
 * entry, and is refreshed both on view creation and on every resume. An optional ACTION argument
 * supplied through newInstance is read by followAction to jump straight to a sub-screen.
 */
package co.jalrevel.wallet.ui.myaccount

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.lifecycle.ViewModelProvider

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricEvaluator
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometrySupport
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.databinding.MyAccountFragmentBinding
import co.jalrevel.wallet.databinding.MyAccountHeaderBinding
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelTools
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

class MyAccountFragment : FragmentWallet() {

    //region [ Properties ]
    private var _binding: MyAccountFragmentBinding? = null
    private var headerBinding: MyAccountHeaderBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: MyAccountFragmentBinding get() = _binding!!

    private lateinit var viewModel: ProfileViewModel
    //endregion

    //region [ Lifecycle ]
    private fun onActivityCreated() {
        val viewModelFactory = Injection.profileViewModelFactory()
        viewModel = ViewModelProvider(this@MyAccountFragment, viewModelFactory)
            .get(ProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = MyAccountFragmentBinding.inflate(inflater, container, false)
        // Kept separately so updateUserData can reach the header views; cleared together with
        // _binding in onDestroyView.
        headerBinding = binding.headerMyAccount

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references once the view is destroyed stops the fragment from holding a
        // dead view hierarchy while it stays alive, for example on the back stack.
        _binding = null
        headerBinding = null
    }

    private fun isMerchant(): Boolean =
        UserStorage.getUserData().merchantData != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onActivityCreated()
        Tools.hideKeyboard(activity)
        activity?.title = title
        val supportedBiometry = BiometricEvaluator.shared(requireContext()).supportedBiometry
        // Only BiometrySupport.None hides the Security row; every other state, including locked
        // out or not enrolled, still shows it.
        val hideSecurityMenu = when (supportedBiometry) {
            is BiometrySupport.Available -> false
            is BiometrySupport.AvailableNotEnrolled -> false
            is BiometrySupport.LockedOut -> false
            is BiometrySupport.NotAvailable -> false
            is BiometrySupport.None -> true
        }

        // Insertion order is both display order and the position order optionListener indexes
        // into. Example: a non-merchant whose biometry is None and who has no delete_account
        // promotion gets five rows (Profile, Help, Share, About, Logout), so position 2 opens
        // Share.
        val list = arrayListOf<Recipe>()

        if (isMerchant()) {
            list.add(Recipe(
                id = Recipe.Identifier.Merchant,
                title = getString(R.string.nav_merchant_share),
                image = R.drawable.my_qr_icon
            ))
        }

        list.add(Recipe(
            id = Recipe.Identifier.Profile,
            title = getString(R.string.nav_profile),
            image = R.drawable.profile_icon
        ))

        if (!hideSecurityMenu) {
            list.add(
                Recipe(
                    id = Recipe.Identifier.Security,
                    title = getString(R.string.nav_security),
                    image = R.drawable.security_icon
                )
            )
        }

        list.add(
            Recipe(
                id = Recipe.Identifier.Help,
                title = getString(R.string.nav_help),
                image = R.drawable.help_icon
            )
        )

        list.add(
            Recipe(
                id = Recipe.Identifier.Share,
                title = getString(R.string.nav_share),
                image = R.drawable.share_icon
            )
        )

        list.add(
            Recipe(
                id = Recipe.Identifier.About,
                title = getString(R.string.nav_about),
                image = R.drawable.about_icon
            )
        )

        list.add(
            Recipe(
                id = Recipe.Identifier.Logout,
                title = getString(R.string.title_logout_dialog),
                image = R.drawable.logout_icon
            )
        )

        // The delete account row is added only when a promotion with id delete_account is stored,
        // and it always comes last.
        if (UserStorage.getPromotionById("delete_account") != null) {
            list.add(
                Recipe(
                    id = Recipe.Identifier.DeleteAccount,
                    title = getString(R.string.title_delete_user_account),
                    image = R.drawable.delete_account_icon
                )
            )
        }

        // Falls back to the base activity's application context when the fragment's context is
        // null; the !! throws if that is missing too.
        val adapterContext = context
            ?: baseActivity?.applicationContext!!
        binding.myAccountList.adapter = CustomAdapter(adapterContext, list)
        // The listener captures the same list instance given to the adapter, so clicked positions
        // line up one to one with the rows shown.
        binding.myAccountList.setOnItemClickListener { adapterView, itemView, position, id ->
            optionListener(list, position)
        }
        updateUserData()

        walletAppCompatActivity?.addHomeUpButton()

        //resizeListMyAccount
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val params = activity?.findViewById<ListView>(R.id.my_account_list)?.layoutParams
        val lv: ListView? = activity?.findViewById(R.id.my_account_list)
        lv?.layoutParams = params

        // The referral container's visibility follows the mobileReferralsUIEnabled feature flag,
        // read once per view creation.
        if (SystemStorage.getFeatureFlagByName("mobileReferralsUIEnabled")) {
            binding.containerReferral.visibility = View.VISIBLE
        } else {
            binding.containerReferral.visibility = View.GONE
        }

        binding.containerReferral.setOnClickListener {
            baseActivity?.showReferralFragment()
        }
        // Runs last, after the menu and its listeners are in place.
        followAction()
    }

    private fun optionListener(data: ArrayList<Recipe>, position: Int) {
        // Every Identifier subtype has a branch, so this when covers the sealed class completely.
        val recipe = data[position].id
        when (recipe) {
            Recipe.Identifier.Profile -> baseActivity?.showProfile()
            Recipe.Identifier.Security -> baseActivity?.showSecuritySection()
            Recipe.Identifier.Help -> baseActivity?.showHelp()
            Recipe.Identifier.Share -> baseActivity?.showShareOptions()
            Recipe.Identifier.About -> baseActivity?.showAbout()
            Recipe.Identifier.Logout -> baseActivity?.logout()
            Recipe.Identifier.Merchant -> baseActivity?.showMerchantViewFragment()
            Recipe.Identifier.DeleteAccount -> main.showdeleteAcountFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs only once per view, so the header is also refreshed here each time
        // the fragment returns to the foreground.
        updateUserData()
        walletAppCompatActivity?.addHomeUpButton()
        walletAppCompatActivity?.hideTab()
        walletAppCompatActivity?.toolsBarItemsVisibility(false)
    }

    private fun updateUserData() {

        // When no user data is stored nothing is written, and the header keeps whatever it showed
        // before.
        UserStorage.getUserData()?.let { userData ->
            headerBinding?.headerMyAccountName?.text =
                "${userData.firstName} ${userData.lastName}"
            headerBinding?.headerMyAccountPhone?.text = userData.phoneNumber

            val lastEntryTitle = resources.getString(R.string.profile_last_entry)
            // The formatted previousSuccessfulPinValidation is appended after the localized label,
            // separated by a space.
            val lastEntryString: String =
                JalrevelTools.lastEntryDate(userData.previousSuccessfulPinValidation)
            headerBinding?.textLastEntry?.text = "$lastEntryTitle $lastEntryString"
        }
    }

    private fun followAction() {
        // Each recognized action opens its screen, then clears arguments so the jump is not
        // repeated when the view is recreated. Unrecognized values do nothing. ACT_REFERRAL clears
        // only while the referral flag is on; with the flag off the argument stays and is checked
        // again on the next view creation.
        arguments?.getString(ACTION)?.let { lastAction ->
            when (lastAction) {
                "ACT_HELP" -> {
                    baseActivity?.showHelp()
                    arguments?.clear()
                }
                "ACT_ABOUT" -> {
                    baseActivity?.showAbout()
                    arguments?.clear()
                }
                "ACT_PERFIL" -> {
                    baseActivity?.showProfile()
                    arguments?.clear()
                }
                "ACT_REFERRAL" -> {
                    if (SystemStorage.getFeatureFlagByName("mobileReferralsUIEnabled")) {
                        baseActivity?.showReferralFragment()
                        arguments?.clear()
                    }
                }
            }
        }
    }
//endregion

//region [ Lifecycle ]
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar Up button pops the back stack; other items return false so other
            // handlers can process them.
            android.R.id.home -> requireActivity().supportFragmentManager.popBackStackImmediate()
            else -> false
        }
    }

    override fun onBackPressed(): Boolean {
        // Pops the back stack immediately and always reports the back press as consumed.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }
//endregion

//region [ Companion ]
    companion object {
        const val ACTION = "ACTION"
        /**
         * A null action is stored as is; followAction then finds no string and does nothing.
         */
        fun newInstance(action: String?): MyAccountFragment =
            MyAccountFragment().apply {
                arguments = Bundle().apply { putString(ACTION, action) }
            }
    }
} //endregion
