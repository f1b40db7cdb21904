/*
 * Entry screen that resets launch state and then decides where the user goes next. onCreate resets
 * two UserStorage flags, attaches the view model observers, and toggles the home-screen widgets by
 * feature flag. It then feeds the launch URI and notification extras to their analyzers, loads
 * remote config, and asks the view model for an FCM token and the application data. That data
 * flows through appDataObserver into onUserData. onUserData routes to the update screen, the
 * walkthrough, a PIN migration, or a user-data refresh, and the refresh result goes through
 * userDataObserver to getUserDataSuccess. Network failures open RestartAppActivity with the
 * no-connection text.
 */
package co.jalrevel.wallet.ui.splash

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ActivitySplashBinding
import co.jalrevel.wallet.entities.AppInfo
import co.jalrevel.wallet.entities.ApplicationData
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.ui.authenticate.AuthenticateActivity
import co.jalrevel.wallet.ui.authenticate.pin.PinActivity
import co.jalrevel.wallet.ui.updateApp.UpdateAppActivity
import co.jalrevel.wallet.ui.walkthrough.WalkthroughActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.Notification
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.ShowMessageJalrevel
import co.jalrevel.wallet.widgets.OptionsDeepLinkWidget
import co.jalrevel.wallet.widgets.JalrevelMyQRSquareWidget
import co.jalrevel.wallet.widgets.JalrevelMyQRWidget
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.branch.referral.Branch
import org.json.JSONException

class SplashActivity : WalletAppCompatActivity() {

  private lateinit var binding: ActivitySplashBinding
  /**
   * Assigned in setUpViewModel; onResume and onPause use its receiver, so setUpViewModel must run
   * in onCreate first.
   */
  lateinit var splashViewModel: SplashViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySplashBinding.inflate(layoutInflater)
    // Reset on every launch; userDataObserver sets the profile flag back to true once a user-data
    // refresh succeeds.
    UserStorage.setIsCalledProfileShow(false)
    UserStorage.setIsFirstMainActivity(true)
    setContentView(binding.root)
    // Must run before requestFcmToken and initializeApplication at the end of onCreate, so the
    // observers are attached before those calls post results.
    setUpViewModel()
    checkFlagToEnableWidgets()

    DeepLink.analyzeDataUri(intent.data)

    Notification.analizeNotificationData(intent.extras)

    FirebaseMessaging.getInstance().subscribeToTopic("news");

    val remoteConfig = FirebaseRemoteConfig.getInstance();
    /**
     * Los datos se refrescan como máximo cada 30 minutos
     */
    val configSettings = FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(1800)
      .build()

    remoteConfig.setConfigSettingsAsync(configSettings);

    /**
     * Valores preestablecidos en archivo xml
     */
      remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

    // The fetch is asynchronous, so the document-type lists may be stored after navigation has
    // started. Nothing is written when the fetch fails, and the activity-scoped listener is
    // dropped if the activity stops first.
    remoteConfig.fetchAndActivate()
      .addOnCompleteListener(this,
        OnCompleteListener<Boolean> { task ->
          if (task.isSuccessful) {
            //obtención de valor mediante interfaz de firebase
            val updated = remoteConfig.getString("prodCoopcentralValidDocumentTypes")
            UserStorage.setCoopcentralValidDocumentTypes(updated)
            val updated2 = remoteConfig.getString("prodBCSValidDocumentTypes")
            UserStorage.setBCSValidDocumentTypes(updated2)
          }
        })
    splashViewModel.requestFcmToken()
    splashViewModel.initializeApplication(getAppInfo())
  }

  /**
   * Enables or disables all three widget providers together on each splash start, following the
   * mobileWidgetQrEnabled flag. DONT_KILL_APP keeps the running process alive while a component's
   * state changes.
   */
  private fun checkFlagToEnableWidgets() {
    val pm: PackageManager = applicationContext.packageManager
    if (SystemStorage.getFeatureFlagByName("mobileWidgetQrEnabled")){
      pm.setComponentEnabledSetting(
        ComponentName(applicationContext, OptionsDeepLinkWidget::class.java),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
      pm.setComponentEnabledSetting(
        ComponentName(applicationContext, JalrevelMyQRWidget::class.java),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
      pm.setComponentEnabledSetting(
        ComponentName(applicationContext, JalrevelMyQRSquareWidget::class.java),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }
    else{
      pm.setComponentEnabledSetting(
        ComponentName(applicationContext, OptionsDeepLinkWidget::class.java),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
      pm.setComponentEnabledSetting(
        ComponentName(applicationContext, JalrevelMyQRWidget::class.java),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
      pm.setComponentEnabledSetting(
        ComponentName(applicationContext, JalrevelMyQRSquareWidget::class.java),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }
  }

  override fun onStart() {
    super.onStart()
    // BRANCH SDK
    val branch: Branch? = Branch.getInstance()
    // Only a successful session whose params report a clicked link is used. Its dl value goes to
    // the same URI analyzer that onCreate uses for the launch URI. A missing or non-boolean
    // clicked-link key makes getBoolean throw JSONException, which is caught, so the link is
    // ignored.
    branch?.initSession({ referringParams, error ->
      // referringParams: Is the JSON object that contains the data associated with the Branch link that was clicked.
      // error: Is null if the initSession was successfully, otherwise, it returns a BranchError object.
      if (error == null && referringParams != null) {
        try {
          if (referringParams.getBoolean("+clicked_branch_link")) {
            val campaign = referringParams.optString("~campaign")
            val feature = referringParams.optString("~feature")
            val channel = referringParams.optString("~channel")
            val guaranteed = referringParams.optString("+match_guaranteed")
            val entry = intent.getStringExtra("entry")
            val action = entry ?: if (intent.getStringExtra("attribution") != null) {
              "notification_background"
            } else {
              "default"
            }
            val path = referringParams.optString("dl")
            path?.let {
              DeepLink.analyzeDataUri(Uri.parse(path))
            }
          }
        } catch (t: JSONException) {
        }

      }
    }, intent.data, this)


  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent makes later reads of intent, including the Branch call in
    // onStart, see the new intent's data instead of the original launch data.
    setIntent(intent)
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    binding.textAppVersion.text = Tools.App.getVersionName(this)
  }

  private fun setUpViewModel() {

    splashViewModel = ViewModelProvider(this)[SplashViewModel::class.java]

    val fcmTokenData = splashViewModel.fcmToken
    fcmTokenData.observe(this, fcmTokenDataObserver)

    splashViewModel.appData.observe(this, appDataObserver)

  }

  override fun onResume() {
    super.onResume()
    // Both filters register the same receiver instance, so the single unregister in onPause
    // removes both. The receiver therefore listens only while the screen is resumed.
    LocalBroadcastManager.getInstance(this)
      .registerReceiver(
        splashViewModel.mRegistrationBroadcastReceiver,
        IntentFilter("registrationComplete")
      )

    LocalBroadcastManager.getInstance(this)
      .registerReceiver(
        splashViewModel.mRegistrationBroadcastReceiver,
        IntentFilter("pushNotification")
      )
    Notification.clearNotifications(this.applicationContext)

  }

  override fun onPause() {
    LocalBroadcastManager.getInstance(this)
      .unregisterReceiver(splashViewModel.mRegistrationBroadcastReceiver)
    super.onPause()
  }

  private val fcmTokenDataObserver = Observer<String?> {

  }

  /**
   * Handles the application-data result. SUCCESS with null data opens the restart path, the same
   * as a server error. NETWORK_ERROR with a null error does nothing. RENEW_SESSION navigates only
   * when no authentication flow is set, otherwise the splash screen stays.
   */
  private val appDataObserver = Observer<Resource<ApplicationData>> { resource ->
    when (resource.resourceStatus) {
      ResourceStatus.SUCCESS -> {
        // onUserData returns Unit, so run never yields null here; the elvis branch runs only when
        // data itself is null.
        resource.data?.run {
          onUserData(this)
      } ?:
        showRestartAppActivity()
      }
      ResourceStatus.APPLICATION_ERROR -> {
        showError(resource.status)
      }
      ResourceStatus.SERVER_ERROR -> {
        showRestartAppActivity()
      }
      ResourceStatus.NETWORK_ERROR -> {
        resource.error?.let {
          showResponseError(it)
        }
      }
      ResourceStatus.RENEW_SESSION -> {
        if (UserStorage.authenticationFlowCurrent() == "NONE") {
          goToMainSigninActivity()
        }
      }
      else -> {
        ShowMessageJalrevel.showAlertServerError(this)
      }
    }
  }

  /**
   * Always ends on RestartAppActivity with the no-connection strings, which finishes this activity
   * and clears its task.
   */
  override fun showResponseError(error: Throwable?) {
    super.showResponseError(error)
    LogJalreVel.e(TAG, "showResponseError" + error?.message)
    launchRestartAppActivity(this, getString(R.string.title_no_conection),
      getString(R.string.msg_no_connection))
  }

  /**
   * Finishing keeps Back from returning to the splash screen after the update screen opens.
   */
  private fun forceAppUpdate() {
    UpdateAppActivity.start(this)
    finish()
  }

  /**
   * Pairs the device id with getLastLocation's result for initializeApplication.
   */
  private fun getAppInfo(): AppInfo {
    val gpsUbication = getLastLocation()
    val udid = Tools.DevicePhone.getAndroidDeviceId(this)
    return AppInfo.create(udid, gpsUbication)
  }

  /**
   * Handles the user-data refresh result, mirroring appDataObserver except on SUCCESS. There it
   * marks the profile as shown before routing through getUserDataSuccess.
   */
  private val userDataObserver = Observer<Resource<UserData>> { resource ->
    when (resource.resourceStatus) {
      ResourceStatus.SUCCESS -> {
          UserStorage.setIsCalledProfileShow(true)
          getUserDataSuccess(resource)
      }
      ResourceStatus.APPLICATION_ERROR -> {
        showError(resource.status)
      }
      ResourceStatus.SERVER_ERROR -> {
        showRestartAppActivity()
      }
      ResourceStatus.NETWORK_ERROR -> {
        resource.error?.let {
          showResponseError(it)
        }
      }
      ResourceStatus.RENEW_SESSION -> {
        if (UserStorage.authenticationFlowCurrent() == "NONE") {
          goToMainSigninActivity()
        }
      }
      else -> {
        ShowMessageJalrevel.showAlertServerError(this)
      }
    }
  }

  /**
   * A null status leaves the splash screen showing. For example, responseCode 1 shows the error,
   * clears settings, opens authentication and finishes. A code such as 2 navigates only when the
   * authentication flow is NONE.
   */
  private fun getUserDataSuccess(userData: Resource<UserData>) {
    userData.status?.let { status ->
      when (status.responseCode) {
        0 -> {

          with(userData) {
            // Evaluated only while the flag is unset; once stored as true it is not rechecked
            // here.
            if (!UserStorage.getCoopcentralAccountFound()) {
              // Only a present account list without Coopcentral accounts leaves the flag unset
              val noCoopcentralAccount = data?.accounts?.filter {
                it.paymentMethod == "Coopcentral"
              }?.isEmpty() == true
              if (!noCoopcentralAccount) {
                UserStorage.setCoopcentralAccountFound(true)
              }
            }
          }

          // Email verification is shown only when the user has a pending request and the system
          // flag enables the feature; otherwise the main screen opens.
          if (UserStorage.getRequestValidateUserEmail() && SystemStorage.flagEmailUserValidation) {
            val intent = Intent(this, AuthenticateActivity::class.java)
            intent.putExtra("EMAIL_VERIFY", true)
            startActivity(intent)
          } else {
            MainActivity.startMainActivity(this)
          }
        }
        1 -> {
          ShowMessageJalrevel.toastError(this, userData.status)
          LogJalreVel.e(TAG, status.responseMessage)
          clearUserSettings()
          AuthenticateActivity.start(this)
          finish()
        }
        else -> {
          if (UserStorage.authenticationFlowCurrent() == "NONE") {
            goToMainSigninActivity()
          }
        }
      }
    }
  }

  /**
   * Finishing here removes the splash screen from the back stack behind the walkthrough.
   */
  private fun goToMainSigninActivity() {
    val intent = Intent(this, WalkthroughActivity::class.java)
    startActivity(intent)
    finish()
  }

  /**
   * The session lifetime is saved before any routing. A forced update wins over everything, then
   * an unset authentication flow sends the user to the walkthrough. For example, with forceUpdate
   * false, a flow other than NONE, no migration started and stored user data present, the refresh
   * below runs.
   */
  private fun onUserData(appData: ApplicationData) {
    UserStorage.setSessionLifetimeTimeStamp(appData.getSessionLifetimeTimeStamp())
    if (appData.forceUpdate)
      forceAppUpdate()
    else if (UserStorage.authenticationFlowCurrent() == "NONE")
      goToMainSigninActivity()
    else {
      // When startMigrateIfRequired reports true, routing stops so no second screen is started.
      if (PinActivity.startMigrateIfRequired(this))
        return
      else if (UserStorage.getUserData() != null)
        // Each call observes a freshly returned LiveData, and its result continues in
        // userDataObserver.
        splashViewModel.updateUserData().observe(this, userDataObserver)
      else
        MainActivity.startMainActivity(this)
    }
  }

  companion object {
    /**
     * Starts the splash screen without extra flags, so it joins the caller's task.
     */
    fun start(context: Context) {
      val i = Intent(context, SplashActivity::class.java)
      context.startActivity(i)
    }
  }

}
