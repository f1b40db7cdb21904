/*
 * Shows the signed-in user's referral details and lets them share their referral code. On view
 * creation it shows a loader and observes the referral info LiveData from ProfileViewModel. The
 * observer dismisses the loader and either fills the header, friend-count and amount sections or
 * shows an error according to the resource status. A successful update also builds the share text
 * and attaches the share listeners, which ask the ViewModel for a deep link and open a share
 * chooser. The back key and the home-up item both return to the account screen.
 */
package co.jalrevel.wallet.ui.referrals

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.databinding.FragmentReferralBinding
import co.jalrevel.wallet.databinding.ReferralHeaderBinding
import co.jalrevel.wallet.entities.ReferralInfo
import co.jalrevel.wallet.extentions.getErrorDialog
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.models.ProfileViewModel
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

class ReferralFragment : FragmentWallet() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter throws outside that
     * window, and the observer is bound to viewLifecycleOwner so its callbacks stay inside it.
     */
    private var _binding: FragmentReferralBinding? = null
    private val binding get() = _binding!!
    /**
     * Nested binding taken from the main one, cleared alongside it.
     */
    private var bindingHeader: ReferralHeaderBinding? = null
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var alert: AlertDialogJalrevel
    /**
     * Assigned only in updateView, which installs the listeners that read it after assigning it,
     * so no listener can see it uninitialised.
     */
    private lateinit var shareCode: String
    private lateinit var bonificationAmount: String

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        // Needed for onOptionsItemSelected to receive the home-up item.
        setHasOptionsMenu(true)
        val factory = Injection.profileViewModelFactory()
        profileViewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            baseActivity?.showMyAccount(null)
        }
        // Returns false even for home, so the event is not marked as consumed here.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReferralBinding.inflate(inflater, container, false)
        bindingHeader = binding.headerMyAccount
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        bindingHeader = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = activity?.resources?.getString(R.string.txt_referral_fragment_tittle)
        // The root view must hold focus to receive the key events handled below.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Navigation runs only on ACTION_UP, so one press navigates once, while returning true for
        // both down and up of BACK consumes the key; other keys return false.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                baseActivity?.showMyAccount(null)
            }
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // LinkMovementMethod makes the anchors in the HTML text clickable.
        bindingHeader?.referralTermCond?.movementMethod = LinkMovementMethod.getInstance()
        bindingHeader?.referralTermCond?.text = HtmlCompat.fromHtml(
            getString(R.string.referrals_text_term_conditions),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        bindingHeader?.referralTermCond?.setLinkTextColor(
            getColorCompat(
                R.color.white_default_color
            )
        )
        // With the flag on, the amount row opens the bonification list and shows its arrow image;
        // with it off the row gets no click listener.
        val isFeatureFlagEnabled: Boolean = SystemStorage
            .getFeatureFlagByName("mobileListBonificationsEnabled")
        if (isFeatureFlagEnabled) {
            binding.referralAmountContainer.setOnClickListener {
                baseActivity?.showBonificationList("SOURCE_REFERRAL")
            }
            binding.rowImg.visibility = View.VISIBLE
        } else {
            binding.rowImg.visibility = View.GONE
        }
        // The observer dismisses this loader on every emission, whatever its status.
        showLoader(R.string.loading)
        profileViewModel.getUserReferralInfo().observe(viewLifecycleOwner, referralInfoObserver)
    }

    override fun onResume() {
        super.onResume()
        walletAppCompatActivity?.hideTab()
        walletAppCompatActivity?.addHomeUpButton()
    }

    private val referralInfoObserver: Observer<Resource<ReferralInfo>> =
        Observer { response ->
            dismissLoader()
            // SUCCESS with null data leaves the view unchanged; statuses not listed only dismiss
            // the loader.
            when (response.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    response.data?.let { updateView(data = it) }
                }
                ResourceStatus.APPLICATION_ERROR -> { showAlertError(response) }
                ResourceStatus.SERVER_ERROR -> { showRestartAppActivity() }
                // checkNotNull throws IllegalStateException if a network error carries no error
                // object.
                ResourceStatus.NETWORK_ERROR -> { showResponseError(checkNotNull(response.error)) }
                else -> {}
            }
        }

    private fun showAlertError(response: Resource<ReferralInfo>) {
        // The click callback refers to alert, which is assigned before the dialog is shown. If the
        // fragment has no context, the activity's application context is used, and !! throws if
        // both are missing.
        alert = response.getErrorDialog(
            context ?: baseActivity?.applicationContext!!,
            R.string.error_alert,
            R.string.alert_accept
        ) { _, _ -> alert.dismiss() }
        alert.show()
    }

    private fun updateView(data: ReferralInfo) {
        bindingHeader?.referralHeaderTitle?.text = data.bannerTitle
        bindingHeader?.referralHeaderText?.text = data.bannerBody
        bindingHeader?.referralCode?.text = data.referenceCode

        // Zero referrals shows the empty message and hides both containers; for example a count of
        // 3 shows the count string built with 3 and the formatted total amount.
        if (data.referenceCount == 0) {
            binding.referralEmptyFriends.visibility = View.VISIBLE
            binding.referralEmptyFriends.text = getString(R.string.empty_referral_quantity)

            binding.referralFriendsContainer.visibility = View.GONE
            binding.referralAmountContainer.visibility = View.GONE
        } else {
            binding.referralEmptyFriends.visibility = View.GONE

            binding.referralFriendsContainer.visibility = View.VISIBLE
            binding.referralFriendCount.text = getString(R.string.referral_friends_count, data.referenceCount)

            binding.referralAmountContainer.visibility = View.VISIBLE
            binding.referralTotalAmount.text =
                Tools.getFormatedCurrency(data.totalReferenceBonificationAmount.toString())
        }
        // Formatted whatever the referral count, then combined with the reference code into the
        // share text; if activity is null the share text becomes an empty string.
        bonificationAmount = Tools.getFormatedCurrency(
            data.referredBonificationAmount.toString()
        )
        shareCode = activity?.applicationContext?.getString(
            R.string.txt_deeplink_metadata_app_description,
            bonificationAmount,
            data.referenceCode
        ).orEmpty()
        shareCodeOnClickListener()
    }

    /**
     * The same share action is bound to three header views; each successful update sets the
     * listeners again, replacing the previous ones.
     */
    private fun shareCodeOnClickListener() {
        bindingHeader?.referralShareImg?.setOnClickListener {
            shareCode(text = shareCode)
        }
        bindingHeader?.whiteSpaceHeader?.setOnClickListener {
            shareCode(text = shareCode)
        }
        bindingHeader?.referralCodeCardView?.setOnClickListener {
            shareCode(text = shareCode)
        }
    }

    private fun shareCode(text: String) {
        val context = requireContext()
        val title = requireContext().getString(R.string.txt_deeplink_metadata_tittle)
        val description = requireContext().getString(R.string.txt_deeplink_metadata_subtittle)
        val uriPrefix = requireContext().getString(R.string.txt_deeplink_prefix)
        // The intent is built inside runOnUiThread so that it runs on the main thread whatever
        // thread delivers the callback; requireActivity throws if the fragment is detached by
        // then.
        profileViewModel.getReferralDeepLink(context, title, description, uriPrefix) { url, exception ->
            requireActivity().runOnUiThread {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                // When the deep link could not be built, share a generic link instead
                exception?.let {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "$text https://wallet.example") ?: run {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "$text $url")
                    }
                } ?: run {
                    // With no exception, the shared text is the message followed by the generated
                    // deep link.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "$text $url")
                }
                // The chooser lets the user pick the app that receives the text.
                startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.nav_share)))
            }
        }
    }
}
