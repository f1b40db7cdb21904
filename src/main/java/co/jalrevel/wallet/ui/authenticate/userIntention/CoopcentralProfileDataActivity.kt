/*
 * Collects profile data in a ProfileDataFragment and submits it as a Coopcentral enrollment, then
 * reacts to the outcome the view model reports. When the fragment calls onNext, the activity shows
 * a loader, builds a view model with its observers, merges the form with the previous request and
 * enrolls. Each observer dismisses the loader before it opens the success screen, shows an error
 * or rebuilds the form. previouslyRequestedData is the shared state: it fills gaps in a new
 * request, answers previousBirthDate, shapes the form after wrong data and is kept across
 * recreation through the saved state. Back and menu presses go to the fragment.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.Observer

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.entities.CoopcentralEnrollRequest
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.extentions.findFragmentByTagT
import co.jalrevel.wallet.extentions.getSerializableT
import co.jalrevel.wallet.extentions.viewModelError
import co.jalrevel.wallet.extentions.viewModelErrorWithRetry
import co.jalrevel.wallet.ui.bcs.ProfileDataRequired
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.profile.IProfileDataFragment
import co.jalrevel.wallet.ui.profile.ProfileDataFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

class CoopcentralProfileDataActivity : WalletAppCompatActivity(), IProfileDataFragment {

    companion object {
        private const val profileDataFragmentTag = "profileDataFragmentTag"
        val TAG = "CoopcentralProfileDataActivity"
        val LIMIT_CREATABLES_TO = "limitCreatablesTo"
        const val previouslyRequestedDataKey = "previouslyRequestedDataKey"

        /**
         * The form items travel under "DATA" and the optional list under LIMIT_CREATABLES_TO, the
         * same keys onCreate reads back.
         */
        fun newInstance(activity: Activity,
                        data: ProfileDataFragment.Data,
                        limitCreatablesTo: ArrayList<String>?): Intent {
            val intent = Intent(activity, CoopcentralProfileDataActivity::class.java)
            intent.putExtra(LIMIT_CREATABLES_TO, limitCreatablesTo)
            intent.putExtra("DATA", data)
            return intent
        }
    }

    private lateinit var coopcentralAccountViewModel: CoopcentralAccountViewModel
    private var limitCreatablesTo: ArrayList<String>? = null
    private var previouslyRequestedData: CoopcentralEnrollRequest? = null

    /**
     * Passes limitCreatablesTo on to the success screen; this activity is not finished here.
     */
    private val successEnrollObserver = Observer<Unit> {
        this.dismissLoaderWallet()
        val intent = Intent(this, SuccessCoopcentralCreated::class.java)
        intent.putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
        this.startActivity(intent)
    }

    private val networkErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> { resourceResponse ->
        dismissLoaderWallet()
        showResponseError(resourceResponse.error)
    }

    private val serverErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> { resourceResponse ->
        dismissLoaderWallet()
        viewModelErrorWithRetry(resourceResponse, limitCreatablesTo)
    }

    private val alertErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> { resourceResponse ->
        dismissLoaderWallet()
        viewModelError(resourceResponse, limitCreatablesTo)
    }

    /**
     * The form is rebuilt from items derived from the last request, then the server's response
     * message is shown in a dialog; by this point the view model has cleared the stored issue
     * date.
     */
    private val wrondDataErrorObserver = Observer<Resource<CoopcentralEnrollResponse>> {
        dismissLoaderWallet()
        val emptyData =
            ProfileDataRequired().profileDataToRequestWithoutPreviouslyRequestedData(previouslyRequestedData)
        // If no fragment has the tag, the form stays as it is but the dialog still appears.
        val profileDataFragment = getProfileDataFragment()
        profileDataFragment?.updateForm(ProfileDataFragment.Data(emptyData))
        val building = AlertDialogJalrevel.Builder(this)
        building.setTitle(this.getString(R.string.error_alert))
        building.setMessage(it.status?.responseMessage)
        building.setPositiveButton(this.getString(R.string.accept))
        building.create()?.show()
    }

    fun getProfileDataFragment(): ProfileDataFragment? {
        return findFragmentByTagT(profileDataFragmentTag)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(previouslyRequestedDataKey, previouslyRequestedData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coopcentral_profile_data_activity)
        // Null on a first launch; after recreation it restores the last request so later merges
        // and previousBirthDate still work.
        previouslyRequestedData =
            savedInstanceState?.getSerializableT(previouslyRequestedDataKey)
        setTitle(R.string.coopcentral_title)
        limitCreatablesTo =
            intent.getStringArrayListExtra(LIMIT_CREATABLES_TO)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(getString(R.string.personal_data_title))
        val data = intent.getSerializableExtra("DATA")
        // Any other value, including a missing extra, leads to an empty item list.
        val formData = if (data is ProfileDataFragment.Data) {
            data
        } else {
            null
        }
        showPersonalDataFragment(formData?.items ?: listOf())
    }

    /**
     * super is not called, so the activity does not close itself here; the back behaviour is left
     * to the fragment.
     */
    override fun onBackPressed() {
        getProfileDataFragment()?.onBackPressed()
    }

    /**
     * Always reports the item as handled, whatever the fragment does with it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        getProfileDataFragment()?.onOptionsItemSelected(item)
        return true
    }

    private fun showPersonalDataFragment(itemsToShow: List<ProfileDataFragment.Data.Items>) {
        presentFragment(profileDataFragmentTag, false) {
            ProfileDataFragment.newInstance(
                ProfileDataFragment.Data(itemsToShow)
            )
        }
    }

    /**
     * If the form leaves sex empty and the last request had sex "F", the new request keeps "F".
     * The issue date always comes from the form, even when it is null.
     */
    private fun newRequestWithPreviousRequest(newProfileData: ProfileDataFragment.ProfileData): CoopcentralEnrollRequest {
        return CoopcentralEnrollRequest(
            identificationIssuedAt = newProfileData.issuedDate,
            sex = newProfileData.sex ?: previouslyRequestedData?.sex,
            dateOfBirth = newProfileData.birthDate ?: previouslyRequestedData?.dateOfBirth
        )
    }

    private fun createCoopcentralAccount(request: ProfileDataFragment.ProfileData) {
        showLoaderWallet(R.string.loader_loading)
        initCoopcentralViewModel()
        val enrollRequest = newRequestWithPreviousRequest(request)
        // Stored before enrolling, so a wrong-data result and onSaveInstanceState both see this
        // request.
        previouslyRequestedData = enrollRequest
        coopcentralAccountViewModel.enroll(enrollRequest)
    }

    /**
     * Runs on every submission, so each attempt gets a new view model and repository, with
     * observers tied to this activity's lifecycle.
     */
    private fun initCoopcentralViewModel() {
        coopcentralAccountViewModel =
            CoopcentralAccountViewModel(CoopcentralRepository())
        coopcentralAccountViewModel.successEnroll.observe(this, successEnrollObserver)
        coopcentralAccountViewModel.networkError.observe(this, networkErrorObserver)
        coopcentralAccountViewModel.serverError.observe(this, serverErrorObserver)
        coopcentralAccountViewModel.alertError.observe(this, alertErrorObserver)
        coopcentralAccountViewModel.wrongDataError.observe(this, wrondDataErrorObserver)
        // Both DE register flags in UserStorage are set to true each time this runs, before the
        // request is sent.
        UserStorage.setDEFromRegister(true)
        UserStorage.setDEFromRegisterFinalStep(true)
    }

    override fun onNext(fragment: ProfileDataFragment) {
        createCoopcentralAccount(fragment.getFormData())
    }

    /**
     * Null until a request has been made or restored.
     */
    override fun previousBirthDate(fragment: ProfileDataFragment): String? {
        return previouslyRequestedData?.dateOfBirth
    }
}
