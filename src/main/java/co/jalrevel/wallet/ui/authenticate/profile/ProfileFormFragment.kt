/*
 * Shows the stored user profile as read-only titled rows and lets the user go on to an edit
 * screen. The view binding is set in onViewCreated and cleared in onDestroyView, and the helpers
 * check it for null and do nothing once it is gone. Row titles are set once when the view is
 * built. Row values are reread from UserStorage on every onResume, so data stored while this
 * screen was paused shows when it comes back. Both back presses and the home-up menu item pop the
 * fragment back stack directly.
 */
package co.jalrevel.wallet.ui.authenticate.profile

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.ProfileFormFragmentBinding
import co.jalrevel.wallet.entities.identificationTypeUI
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.extentions.setupEnableLook
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

class ProfileFormFragment : FragmentWallet(
    contentLayoutId = R.layout.profile_form_fragment
) {

    /**
     * Non-null only between onViewCreated and onDestroyView; clearing it stops a back-stacked
     * fragment from holding a destroyed view hierarchy.
     */
    private var bind: ProfileFormFragmentBinding? = null

    companion object {
        val TAG = "ProfileFormFragment"

        @JvmStatic
        fun newInstance() = ProfileFormFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind = ProfileFormFragmentBinding.bind(view)

        // Must run after bind is set, because each configure step returns early on a null binding.
        configureFieldsForm()

        // set title header
        activity?.title = title
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind = null
    }

    /**
     * Values are filled here rather than in onViewCreated so they are reread each time the
     * fragment comes back to the foreground, not only when its view is first created.
     */
    override fun onResume() {
        super.onResume()

        // Prefill profile information
        preFillProfileInfo()

        // Dismiss loader
        dismissLoader()

        // Hide tabs
        baseActivity?.hideTab()

        // Add home up button
        baseActivity?.addHomeUpButton()
    }

    /* Fields form
   ========================================================= */

    private fun configureFieldsForm() {
        configureItems()
        configureLastNameField()
        configureTypeIdNumberField()
        configureIdNumberField()
        configureDateIssueField()
        configureEmailField()
        // The issue-date row is visible only when identificationIssuedAt is stored; it is hidden
        // otherwise.
        showOrHideFieldDateOfIssue()
        configureNextButton()
    }

    private fun configureItems() {
        val bind = this.bind ?: return
        bind.namesItem.tvAccountTitle.setText(R.string.names_completed)
    }

    private fun configureLastNameField() {
        val bind = this.bind ?: return
        bind.lastNamesItem.tvAccountTitle.setText(R.string.last_names)
    }

    private fun configureTypeIdNumberField() {
        val bind = this.bind ?: return
        bind.identificationTypeItem.tvAccountTitle.setText(R.string.profile_identification_type)
    }

    private fun configureIdNumberField() {
        val bind = this.bind ?: return
        bind.identificationItem.tvAccountTitle.setText(R.string.id_number)
    }

    private fun configureDateIssueField() {
        val bind = this.bind ?: return
        bind.issuedDateItem.tvAccountTitle.setText(R.string.profile_sub_title_date_of_issue)
    }

    private fun configureEmailField() {
        val bind = this.bind ?: return
        bind.emailItem.tvAccountTitle.setText(R.string.profile_sub_title_email)
    }

    private fun configureNextButton() {
        val bind = this.bind ?: return
        val nextButton = bind.nextButton

        // Show button if the user can edit one of the following fields
        if (!UserStorage.getUserData().canEditName && !UserStorage.getUserData().canEditEmail) {
            // Gone rather than just disabled when neither the name nor the email can be edited,
            // and the early return leaves no click listener attached.
            nextButton.setVisibleOrGone(false)
            return
        }

        nextButton.setupEnableLook(true)
        // A tap shows the wallet loader first and then asks baseActivity to switch to the profile
        // edit fragment.
        nextButton.setOnClickListenerDebounce {
            walletAppCompatActivity?.showLoaderWallet(0)
            baseActivity?.showProfileEditFragment()
        }
    }

    private fun isAvailableDateOfIssue(): Boolean {
        // A missing stored user counts the same as a missing issue date, so the row is hidden in
        // both cases.
        return UserStorage.getUserData()?.identificationIssuedAt != null
    }

    private fun showOrHideFieldDateOfIssue() {
        bind?.issuedDateItem?.root?.setVisibleOrGone(isAvailableDateOfIssue())
    }

    /* Pre-fill Profile Info
   ========================================================= */

    private fun preFillProfileInfo() {
        // Null fields are skipped rather than written, so such a row keeps whatever text it
        // already had instead of being cleared.
        val userData = UserStorage.getUserData() ?: return
        val bind = this.bind ?: return
        userData.email?.let { email -> bind.emailItem.tvAccountDesc.setText(email) }
        userData.firstName?.let { name -> bind.namesItem.tvAccountDesc.setText(name) }
        userData.lastName?.let { lastName -> bind.lastNamesItem.tvAccountDesc.setText(lastName) }

        // The raw type is only tested for null; the text shown comes from identificationTypeUI
        // using the fragment's context.
        userData.identificationType?.let {
            bind.identificationTypeItem.tvAccountDesc.setText(userData.identificationTypeUI(context))
        }
        userData.identificationNumber?.let { idNumber ->
            bind.identificationItem.tvAccountDesc.setText(idNumber)
        }
        userData.identificationIssuedAt?.let { dateIssue ->
            bind.issuedDateItem.tvAccountDesc.setText(Tools.formatDate(dateIssue, "dd/MM/yyyy"))
        }
    }

    /* Lifecycle callbacks
    ========================================================= */

    override fun onBackPressed(): Boolean {
        // Handle stack manually
        requireActivity().supportFragmentManager.popBackStackImmediate()
        // Reports the back press as consumed even when the back stack was empty and nothing was
        // popped.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Returns whether an entry was actually popped; any other menu item is reported as not
            // handled.
            return requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        return false
    }
}
