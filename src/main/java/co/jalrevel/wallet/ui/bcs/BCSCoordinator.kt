/*
 * Runs an enrollment flow: an advantages screen, an optional profile data form, a PIN entered
 * twice, then an enroll request and a success screen. Each screen is shown through the activity
 * from fromActivity under a fixed tag, and the onNext overloads look it up again by that tag, so
 * calls from any other fragment instance are ignored. The PIN screen is driven by writing to value
 * holders on pinViewModelFactory, and its events come back through the output callback that start
 * registers, so start must run before any PIN is entered. Enroll results arrive through observers
 * attached in initCoopcentralViewModel. previousPin, profileData and previouslyRequestedData are
 * the state shared between these steps.
 */
package co.jalrevel.wallet.ui.bcs

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.BCSRepository
import co.jalrevel.wallet.entities.BCSEnrollRequest
import co.jalrevel.wallet.entities.BCSEnrollResponse
import co.jalrevel.wallet.extentions.findFragmentByTagT
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.ui.profile.PinFragment
import co.jalrevel.wallet.ui.profile.ProfileDataFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

/**
 * fromActivity is called on each use, so the coordinator reads the current activity every time
 * instead of holding one.
 */
class BCSCoordinator(
    val bcsCoordinatorFragmentsBuilder: BCSCoordinatorFragmentsBuilder,
    val fromActivity: () -> WalletAppCompatActivity
) {

    /**
     * Assigned only in initCoopcentralViewModel, and read only in createCoopcentralAccount after
     * that call.
     */
    private lateinit var bcsAccountViewModel: BCSAccountViewModel
    /**
     * The lifecycle owner the current view model was built for, compared by identity to decide
     * whether to rebuild it.
     */
    private var bcsViewModelOwner: LifecycleOwner? = null
    /**
     * The last enroll request sent; it fills in sex and birth date when the form leaves them null,
     * and the wrong-data path uses it to choose which fields to ask for again.
     */
    private var previouslyRequestedData: BCSEnrollRequest? = null
    /**
     * Holds the first PIN; empty means the PIN screen is on its first entry, non-empty means it is
     * waiting for the confirmation.
     */
    var previousPin = ""

    /**
     * Form values from the profile screen; it stays null when the form was skipped, and
     * onNextPinFragment then uses an all-null ProfileData.
     */
    var profileData: ProfileDataFragment.ProfileData? = null

    private val successEnrollObserver = Observer<Unit> {
        fromActivity().dismissLoaderWallet()
        showSucceedFragment()
    }

    /**
     * After a network failure the user stays on the PIN screen, which goes back to the first entry
     * step.
     */
    private val networkErrorObserver = Observer<Resource<BCSEnrollResponse>> { resourceResponse ->
        fromActivity().dismissLoaderWallet()
        resetPinFragment()
        fromActivity().showResponseError(resourceResponse.error)
    }

    /**
     * Clears the stored PIN and shows the server message; pressing OK pops every screen of the
     * flow.
     */
    private val serverErrorObserver = Observer<Resource<BCSEnrollResponse>> { resourceResponse ->
        fromActivity().dismissLoaderWallet()
        previousPin = ""
        alertMessage(resourceResponse.status?.responseMessage) {
            closeAll()
        }
    }

    /**
     * Handled the same way as serverErrorObserver.
     */
    private val alertErrorObserver = Observer<Resource<BCSEnrollResponse>> { resourceResponse ->
        fromActivity().dismissLoaderWallet()
        previousPin = ""
        alertMessage(resourceResponse.status?.responseMessage) {
            closeAll()
        }
    }

    /**
     * Clears the stored PIN before returning to the form, so the next PIN entry starts from the
     * first step.
     */
    private val wrongDataErrorObserver = Observer<Unit> {
        fromActivity().dismissLoaderWallet()
        previousPin = ""

        //Leave the pin fragment
        fromActivity().supportFragmentManager?.popBackStackImmediate(pinFragmentTag, 1)

        //Ask again for the profile data, based on the previous request
        showPersonalDataFragment(
            ProfileDataRequired().profileDataToRequestWithoutPreviouslyRequestedData(
                previouslyRequestedData
            )
        )
    }

    /**
     * Each getter returns the fragment now registered under its tag, or null.
     */
    val profileDataFragment: ProfileDataFragment?
        get() = fromActivity().findFragmentByTagT(profileDataFragmentTag)

    val pinFragment: PinFragment?
        get() = fromActivity().findFragmentByTagT(pinFragmentTag)

    val accountBCSAdvantagesFragment: AccountBCSAdvantagesFragment?
        get() = fromActivity().findFragmentByTagT(accountBCSAdvantagesFragmentTag)

    val successBCSCreatedFragment: SuccessBCSCreatedFragment?
        get() = fromActivity().findFragmentByTagT(successBCSCreatedFragmentTag)

    /**
     * Only Next events are acted on; every other PIN output is ignored.
     */
    fun start() {
        bcsCoordinatorFragmentsBuilder.pinViewModelFactory.output.setValue { event ->
            when (event) {
                is PinFragment.Output.Next -> onNextPinFragment(event.pin)
                else -> {}
            }
        }

        fromActivity().hideTab()
        showAccountBCSAdvantagesFragment()
    }

    fun showAccountBCSAdvantagesFragment() {
        fromActivity().presentFragment(
            accountBCSAdvantagesFragmentTag, true
        ) {
            AccountBCSAdvantagesFragment.newInstance()
        }
    }

    /**
     * Clearing profileData and previousPin drops any earlier form values and any first PIN before
     * the form is shown again.
     */
    fun showPersonalDataFragment(list: List<ProfileDataFragment.Data.Items>) {
        profileData = null
        previousPin = ""

        fromActivity().presentFragment(profileDataFragmentTag, true) {
            ProfileDataFragment.newInstance(ProfileDataFragment.Data(list))
        }

        fromActivity().supportActionBar?.setHomeButtonEnabled(true)
        fromActivity().supportActionBar?.setDisplayHomeAsUpEnabled(true)
        fromActivity().supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        // Also pushes the list to the fragment found under the tag after presenting.
        profileDataFragment?.updateForm(ProfileDataFragment.Data(list))
    }

    fun showPinFragment() {
        fromActivity().presentFragment(pinFragmentTag, true) {
            // The !! throws if the builder returns null for Pin mode.
            bcsCoordinatorFragmentsBuilder.getFragmentInstance(BCSCoordinatorFragmentsBuilder.Mode.Pin)!!
        }

        fromActivity().supportActionBar?.setHomeButtonEnabled(true)
        fromActivity().supportActionBar?.setDisplayHomeAsUpEnabled(true)
        fromActivity().supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)

        // Puts the screen in its first entry step, including when the PIN fragment was already on
        // screen.
        resetPinFragment()
    }

    /**
     * Clears the stored PIN and the input, removes any error and restores the first-entry texts.
     */
    fun resetPinFragment() {
        previousPin = ""
        bcsCoordinatorFragmentsBuilder.pinViewModelFactory.data.setValue(getEnterData())
        bcsCoordinatorFragmentsBuilder.pinViewModelFactory.input.value?.invoke(
            PinFragment.Input.Clear
        )
        bcsCoordinatorFragmentsBuilder.pinViewModelFactory.error.setValue(null)
        bcsCoordinatorFragmentsBuilder.pinViewModelFactory.titleLabel.setValue(
            fromActivity().getString(R.string.key_assignment)
        )
    }

    /**
     * closeAll runs first, so the success screen sits where the flow's screens were instead of on
     * top of them.
     */
    fun showSucceedFragment() {
        closeAll()
        fromActivity().presentFragment(successBCSCreatedFragmentTag, true) {
            SuccessBCSCreatedFragment.newInstance()
        }
    }

    /**
     * The flag value 1 is FragmentManager's inclusive pop, so each tag's entry and everything
     * above it are removed.
     */
    private fun closeAll() {
        val supportFragmentManager = fromActivity().supportFragmentManager
        listOf(
            successBCSCreatedFragmentTag,
            pinFragmentTag,
            profileDataFragmentTag,
            accountBCSAdvantagesFragmentTag
        ).forEach {
            supportFragmentManager?.popBackStackImmediate(it, 1)
        }
    }

    /**
     * An empty list of required fields skips the form and goes straight to the PIN screen.
     */
    fun onNext(fragment: AccountBCSAdvantagesFragment) {
        if (fragment != accountBCSAdvantagesFragment) {
            return
        }
        val personalInfoRequired =
            ProfileDataRequired().profileDataToRequestWithoutPreviouslyRequestedData()

        if (personalInfoRequired.isNotEmpty()) {
            showPersonalDataFragment(personalInfoRequired)
        } else {
            showPinFragment()
        }
    }

    fun onNext(fragment: ProfileDataFragment) {
        if (fragment != profileDataFragment) {
            return
        }

        // The form is read here, before PIN entry, because showPersonalDataFragment clears this
        // field.
        profileData = fragment.getFormData()
        showPinFragment()
    }

    private fun getEnterData(): PinFragment.Data {
        return fromActivity().let {
            PinFragment.Data(
                it.getString(R.string.bcs_pin_title),
                it.getString(R.string.bcs_pin_subtitle)
            )
        }
    }

    private fun getConfirmData(): PinFragment.Data {
        return fromActivity().let {
            PinFragment.Data(
                it.getString(R.string.bcs_pin_title_confirm),
                it.getString(R.string.bcs_pin_subtitle_confirm)
            )
        }
    }

    /**
     * Example: previousPin empty, pin "1234" → stored, confirm texts shown, input cleared; next
     * pin "1234" → validateConfirm passes and enrollment starts; next pin "5678" instead →
     * validateConfirm resets to the first step with an error.
     */
    private fun onNextPinFragment(pin: String) {
        if (previousPin.textOrNull() == null) {
            previousPin = pin
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.data.setValue(getConfirmData())
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.titleLabel.setValue(
                fromActivity().getString(R.string.key_assignment)
            )
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.input.value?.invoke(
                PinFragment.Input.Clear
            )
        } else {
            if (!validateConfirm(pin)) {
                return
            }
            val profileData = this.profileData ?: ProfileDataFragment.ProfileData(null, null, null)

            // Returns without enrolling when textOrNull gives null for the PIN.
            val validPin = pin.textOrNull() ?: return

            createCoopcentralAccount(fromActivity(), profileData, validPin)
        }
    }

    /**
     * Returns true when no first PIN is stored; on a mismatch it clears the stored PIN and the
     * input and shows the error, so the user starts over at the first entry.
     */
    private fun validateConfirm(pin: String): Boolean {
        if (previousPin.textOrNull() == null) {
            return true
        }

        return if (previousPin == pin) {
            true
        } else {
            previousPin = ""
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.input.value?.invoke(
                PinFragment.Input.Clear
            )
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.data.setValue(getEnterData())
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.error.setValue("Las claves no coinciden")
            bcsCoordinatorFragmentsBuilder.pinViewModelFactory.titleLabel.setValue(
                fromActivity().getString(R.string.key_assignment)
            )
            false
        }
    }

    fun onNext(fragment: SuccessBCSCreatedFragment) {
        if (fragment != successBCSCreatedFragment) {
            return
        }

        closeAll()
    }

    /**
     * Returns null for any fragment that is not the one under the form tag.
     */
    fun previousBirthDate(fragment: ProfileDataFragment): String? {
        if (fragment != profileDataFragment) {
            return null
        }
        return previouslyRequestedData?.dateOfBirth
    }

    /**
     * onClick runs only when the positive button is pressed.
     */
    fun alertMessage(message: String?, onClick: (() -> Unit)? = null) {
        AlertDialogJalrevel.Builder(fromActivity())
            .setTitle(R.string.error_alert)
            .setMessage(message)
            .setPositiveButton(R.string.ok) {
                onClick?.invoke()
            }.create()?.show()
    }

    /**
     * issuedDate always comes from the new form; sex and birth date fall back to the previous
     * request, so a null birthDate in the form reuses the previous request's dateOfBirth.
     */
    private fun newRequestWithPreviousRequest(
        newProfileData: ProfileDataFragment.ProfileData,
        pin: String
    ): BCSEnrollRequest {
        //Information from the previous request or the newly requested information
        val bcsEnrollRequest = BCSEnrollRequest(
            newProfileData.issuedDate,
            newProfileData.sex ?: previouslyRequestedData?.sex,
            newProfileData.birthDate ?: previouslyRequestedData?.dateOfBirth,
            pin
        )

        return bcsEnrollRequest
    }

    /**
     * The loader shown here is dismissed by each result observer.
     */
    private fun createCoopcentralAccount(
        lifecycle: LifecycleOwner, profileData: ProfileDataFragment.ProfileData, pin: String
    ) {
        fromActivity().showLoaderWallet(R.string.loader_loading)
        initCoopcentralViewModel(lifecycle)

        val newBCSEnrollRequest = this.newRequestWithPreviousRequest(profileData, pin)
        // Stored before enroll so that the wrong-data observer sees this request when it asks
        // again.
        previouslyRequestedData = newBCSEnrollRequest
        bcsAccountViewModel.enroll(newBCSEnrollRequest)
    }

    /**
     * The view model and repository are created once per lifecycle owner and reused on later
     * enroll attempts. The same observers are attached to it for the given lifecycle.
     */
    private fun initCoopcentralViewModel(lifecycle: LifecycleOwner) {
        // A different owner, compared by identity, gets a new repository, a new view model and the
        // observers attached on that owner.
        if (::bcsAccountViewModel.isInitialized && bcsViewModelOwner === lifecycle) return
        bcsViewModelOwner = lifecycle
        val bcsRepository = BCSRepository()
        bcsAccountViewModel = BCSAccountViewModel(bcsRepository, lifecycle)
        bcsAccountViewModel.successEnroll.observe(lifecycle, successEnrollObserver)
        bcsAccountViewModel.networkError.observe(lifecycle, networkErrorObserver)
        bcsAccountViewModel.serverError.observe(lifecycle, serverErrorObserver)
        bcsAccountViewModel.alertError.observe(lifecycle, alertErrorObserver)
        bcsAccountViewModel.wrongDataError.observe(lifecycle, wrongDataErrorObserver)
    }

    /**
     * Tags under which each screen is presented and later found or popped.
     */
    companion object {
        private const val accountBCSAdvantagesFragmentTag =
            "accountBCSAdvantagesFragmentTagBCSCoordinator"
        private const val successBCSCreatedFragmentTag = "SuccessBCSCreatedFragmentTagCoordinator"
        private const val profileDataFragmentTag = "profileDataFragmentTagBCSCoordinator"
        private const val pinFragmentTag = "pinFragmentTagBCSCoordinator"
    }
}
