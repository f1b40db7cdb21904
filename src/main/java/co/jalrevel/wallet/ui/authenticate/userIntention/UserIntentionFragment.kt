/*
 * Records which option card the user taps and moves on to PIN sign-up. Once the view exists,
 * onActivityCreated clears the title, enables the up button, reveals the two feature-flagged cards
 * and registers this fragment as the one click listener for all seven options. onClick saves the
 * matching option through UserStorage.setUserIntention and then asks the host AuthenticateActivity
 * to show the sign-up fragment. The binding exists only between onCreateView and onDestroyView.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentUserIntentionBinding
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

class UserIntentionFragment : FragmentWallet(), View.OnClickListener {

    companion object {
        @JvmStatic
        val TAG = "UserIntentionFragment"
    }

    private var _binding: FragmentUserIntentionBinding? = null
    /**
     * This is a non-null view of _binding, and it throws if read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserIntentionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onActivityCreated()
    }

    private fun onActivityCreated() {
        activity?.title = ""
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Each flagged card is only ever made visible here. When its flag is off, the card keeps
        // whatever visibility the layout gives it.
        if (SystemStorage.getFeatureFlagByName("mobileEnableFinandinaCats")) {
            binding.userIntentionCatsCardview.visibility = View.VISIBLE
        }
        if (SystemStorage.getFeatureFlagByName("mobileEnableAyvFic")) {
            binding.userIntentionFicCardview.visibility = View.VISIBLE
        }
        activateClickListeners()
    }

    /**
     * Each matched view leads to continueRegisterProcess. An unmatched or null view throws before
     * any navigation happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_intention_cats_cardview -> UserStorage.setUserIntention(OPTION.CATS.value)
            // This card writes no intention but still continues to sign-up.
            R.id.user_intention_tc_cardview -> {}
            R.id.user_intention_fic_cardview -> UserStorage.setUserIntention(OPTION.FIC.value)
            R.id.user_intention_de_cardview -> UserStorage.setUserIntention(OPTION.DE.value)
            R.id.user_intention_disbursement_cardview -> UserStorage.setUserIntention(OPTION.DISBURSEMENT.value)
            R.id.user_intention_passing_by_text -> UserStorage.setUserIntention(OPTION.PASSING_BY.value)
            R.id.user_intention_merchant_cardview -> UserStorage.setUserIntention(OPTION.MERCHANT.value)
            else -> throw IllegalArgumentException("Unsupported item Type")
        }

        continueRegisterProcess()
    }

    /**
     * This requires the host to be AuthenticateActivity, or the cast throws. The mode string is
     * passed through unchanged.
     */
    private fun continueRegisterProcess() {
        (activity as AuthenticateActivity).showSignUpFragment("MODE_PIN_REGISTER")
    }

    /**
     * All seven views share this fragment's onClick. A new card needs both a listener here and a
     * branch in onClick, or the click throws.
     */
    private fun activateClickListeners() {
        binding.userIntentionCatsCardview.setOnClickListener(this)
        binding.userIntentionTcCardview.setOnClickListener(this)
        binding.userIntentionFicCardview.setOnClickListener(this)
        binding.userIntentionDeCardview.setOnClickListener(this)
        binding.userIntentionDisbursementCardview.setOnClickListener(this)
        binding.userIntentionPassingByText.setOnClickListener(this)
        binding.userIntentionMerchantCardview.setOnClickListener(this)
    }

}
