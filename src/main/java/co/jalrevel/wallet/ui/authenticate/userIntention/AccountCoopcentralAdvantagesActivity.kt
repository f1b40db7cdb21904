/*
 * Shows the COOPCENTRAL account advantages and terms, and enrolls the user once the terms checkbox
 * is ticked and the button pressed. A click first asks ProfileDataRequired for missing profile
 * items. If any remain, the user goes to the profile data screen and this one finishes; otherwise
 * an enroll request built from UserStorage goes to CoopcentralAccountViewModel. The view model's
 * five LiveData outcomes come back through the observer fields, which route to error handling,
 * back to profile data, or to the success screen. The limit list read from the launch intent is
 * carried to each of these next screens.
 */
package co.jalrevel.wallet.ui.authenticate.userIntention

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.CoopcentralRepository
import co.jalrevel.wallet.databinding.ActivityAccountCoopcentralAdvantagesBinding
import co.jalrevel.wallet.entities.CoopcentralEnrollRequest
import co.jalrevel.wallet.entities.CoopcentralEnrollResponse
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setDarkBlueStatus
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setWhiteNavigation
import co.jalrevel.wallet.extentions.viewModelError
import co.jalrevel.wallet.extentions.viewModelErrorWithRetry
import co.jalrevel.wallet.ui.bcs.ProfileDataRequired
import co.jalrevel.wallet.ui.menu.accounts.AccountsFragment
import co.jalrevel.wallet.ui.profile.ProfileDataFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.system.UserStorage

class AccountCoopcentralAdvantagesActivity : WalletAppCompatActivity() {

   /**
    * Read from the launch intent in onCreate and forwarded unchanged to the profile, success and
    * error paths, and it may be null.
    */
   private var limitCreatablesTo: ArrayList<String>? = null

   private lateinit var viewModel: CoopcentralAccountViewModel
   private lateinit var binding: ActivityAccountCoopcentralAdvantagesBinding

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      binding = ActivityAccountCoopcentralAdvantagesBinding.inflate(layoutInflater)
      setContentView(binding.root)
      // The observer fields are property initializers, so they already exist when initViewModel
      // registers them here.
      initViewModel()

      setDarkBlueStatus()
      setWhiteNavigation()

      limitCreatablesTo = AccountsFragment.getLimits(intent)

      // This listener is the only place in this class where the button is switched between its
      // enabled and disabled looks.
      binding.checkboxTermsAndConditions.setOnCheckedChangeListener { _, isChecked ->
         if(isChecked) {
            setButtonEnable(true)
         } else {
            setButtonEnable(false)
         }
      }
      setLinkedTermsAndConditions()

      binding.back.setOnClickListener {
         onBackPressed()
      }

      // Goes through the debounce helper so that quick repeated taps do not start a second enroll
      // request or open a second screen.
      binding.buttonAcceptTermsAndConditions.setOnClickListenerDebounce(10000) {
         val profileItems = ProfileDataRequired().profileDataToRequestWithoutPreviouslyRequestedData()
         if  (profileItems.isNotEmpty()) {
            showPersonalDataActivity(profileItems)
         } else {
            openCoopcentralAccount()
         }
      }

      binding.advantage3TextView.text = HtmlCompat.fromHtml(
         resources.getString(R.string.deposit_advantage_3), HtmlCompat.FROM_HTML_MODE_LEGACY
      )
      binding.advantage3TextView.movementMethod = LinkMovementMethod.getInstance()
      binding.advantage3TextView.setLinkTextColor(getColorCompat((R.color.blue_default_color)))
   }

   override fun onBackPressed() {
      // When the user came from registration, the flag is cleared first so that later back presses
      // behave normally, and the main screen opens instead of the previous one.
      if (UserStorage.getDEFromRegister()) {
         UserStorage.setDEFromRegister(false)
         MainActivity.startMainActivity(this)
      } else {
         super.onBackPressed()
      }
   }

   /**
    * Enabled shows the send-code label on a filled blue button with white text, and disabled goes
    * back to the accept-terms label on a gray outline with gray text.
    */
   private fun setButtonEnable(enable: Boolean) = with(binding.buttonAcceptTermsAndConditions) {
      if (enable) {
         isEnabled = true
         text = resources.getString(R.string.auth_send_code)
         background = resources.getDrawable(R.drawable.button_not_outlined_blue)
         setTextColor(this@AccountCoopcentralAdvantagesActivity.getColorCompat((R.color.white_default_color)))
      } else {
         isEnabled = false
         text = resources.getString(R.string.acept_terms_and_conditions)
         background = resources.getDrawable(R.drawable.button_outlined_gray)
         setTextColor(this@AccountCoopcentralAdvantagesActivity.getColorCompat((R.color.gray_default_color)))
      }
   }

   private fun setLinkedTermsAndConditions() {
      val annotation = AccountAdvantagesModeAnnotation((applicationContext), (AccountAdvantagesModeAnnotation.COOPCENTRAL))
      // LinkMovementMethod lets the links inside the HTML terms text respond to taps.
      binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
      binding.termsAndConditions.text = annotation.termConditionsText()
      binding.termsAndConditions.setLinkTextColor(getColorCompat((R.color.blue_default_color)))
   }

   private fun showPersonalDataActivity(listItems: ArrayList<ProfileDataFragment.Data.Items>) {
      val intent = CoopcentralProfileDataActivity.newInstance(
         this,
         ProfileDataFragment.Data(listItems),
         limitCreatablesTo
      )
      startActivity(intent)
      // finish() removes this screen, so pressing back on the profile data screen does not return
      // here.
      finish()
   }

   /**
    * Creates a coopcentral account
    */
   private fun openCoopcentralAccount() {
      // The result arrives only through the LiveData observers registered in initViewModel, and
      // the request carries the identification issue date, sex and birth date from stored user
      // data.
      showLoaderWallet(R.string.loader_loading)
      viewModel.enroll(CoopcentralEnrollRequest(
         identificationIssuedAt = UserStorage.getUserData().identificationIssuedAt,
         sex = UserStorage.getUserData().sex,
         dateOfBirth = UserStorage.getUserData().dateOfBirth
      ))
   }

   /**
    * Holds the observers for each [CoopcentralAccountViewModel] liveData and some business logic
    */
   private val alertErrorObserver: Observer<Resource<CoopcentralEnrollResponse>> = Observer {
      this.viewModelError(it, limitCreatablesTo)
   }

   private val networkErrorObserver: Observer<Resource<CoopcentralEnrollResponse>> = Observer {
      this.showResponseError(it.error)
   }

   private val serverErrorObserver: Observer<Resource<CoopcentralEnrollResponse>> = Observer {
      this.viewModelErrorWithRetry(it, limitCreatablesTo)
   }

   private val wrongDataErrorObserver: Observer<Resource<CoopcentralEnrollResponse>> = Observer {
      // Wrong data recomputes the missing profile items and sends the user back to fill them in,
      // which also finishes this screen.
      showPersonalDataActivity(ProfileDataRequired().profileDataToRequestWithoutPreviouslyRequestedData())
   }

   private val successEnrollObserver: Observer<Unit> = Observer {
      // Read from the activity's own intent before the local val below shadows that name, and the
      // extra is forwarded only when it is present.
      val openQrEmvcoFlag = intent.getStringExtra("OPEN_QR_EMVCO")
      val intent = Intent(this, SuccessCoopcentralCreated::class.java).apply {
         putExtra(AccountsFragment.LIMIT_CREATABLES_TO, limitCreatablesTo)
         openQrEmvcoFlag?.let { putExtra("OPEN_QR_EMVCO", it) }
      }
      startActivity(intent)
   }

   private fun initViewModel() {
      // Kept by the activity's view model store, so a rebuilt screen gets the same view model and
      // the result of a request still running.
      viewModel = ViewModelProvider(this, viewModelFactory {
         initializer { CoopcentralAccountViewModel(CoopcentralRepository()) }
      })[CoopcentralAccountViewModel::class.java]
      // Each observer is bound to this activity's lifecycle, so updates arrive only while it is at
      // least started, and observation stops when it is destroyed.
      viewModel.successEnroll.observe(this,  successEnrollObserver)
      viewModel.networkError.observe(this, networkErrorObserver)
      viewModel.serverError.observe(this, serverErrorObserver)
      viewModel.wrongDataError.observe(this, wrongDataErrorObserver)
      viewModel.alertError.observe(this, alertErrorObserver)
   }

   companion object {
      private const val profileDataFragmentTag = "profileDataFragmentTag"
   }
}
