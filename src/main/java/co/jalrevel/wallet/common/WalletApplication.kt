package co.jalrevel.wallet.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import co.jalrevel.wallet.dataSource.remoteDataSource.TPWalletApi
import co.jalrevel.wallet.ui.authenticate.fingerprint.FingerPrintActivity
import co.jalrevel.wallet.ui.updateApp.UpdateAppActivity
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import io.branch.referral.Branch
import java.lang.ref.WeakReference

/**
 * The app's Application: sets up the storages, Firebase, Facebook, Branch and the one [TPWalletApi], and
 * asks for the PIN or the biometry when the app comes back to the foreground after the session
 * lifetime has passed since the user's last exchange with the server.
 */
class WalletApplication : Application() {

    private var currentActivityReference: WeakReference<Activity>? = null

    /**
     * The screen last resumed, held weakly.
     */
    var currentActivity: Activity?
        get() = currentActivityReference?.get()
        set(value) {
            currentActivityReference = value?.let { WeakReference(it) }
        }

    override fun onCreate() {
        super.onCreate()
        UserStorage.initializeStorage(this)
        SystemStorage.initializeSystemStorage(this)
        appVersion = Tools.App.getVersionName(this)
        // Firebase reads its settings from res/values/sdk.xml; Facebook before any LoginManager use.
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(applicationContext)
        Branch.getAutoInstance(this)
        api = TPWalletApi(Tools.DevicePhone.getAndroidDeviceId(this), this)
        registerActivityLifecycleCallbacks(SessionRenewal())
    }

    /**
     * Counts the started screens. When the app comes back from the background (not at launch,
     * where the splash decides, nor to the forced-update screen, which nothing may pass) and a
     * PIN session has been idle longer than its lifetime, the PIN/biometry screen renews it.
     */
    private inner class SessionRenewal : ActivityLifecycleCallbacks {
        private var startedActivities = 0
        private var wasInBackground = false

        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0 && wasInBackground && activity !is UpdateAppActivity && isSessionExpired()) {
                FingerPrintActivity.buildIntent(this@WalletApplication)?.let { startActivity(it) }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0) wasInBackground = !activity.isChangingConfigurations
        }

        private fun isSessionExpired() = UserStorage.authenticationFlowCurrent() == UserStorage.PIN &&
            System.currentTimeMillis() - UserStorage.getUserLastTS() > UserStorage.getSessionLifetimeTimeStamp()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * The one client of the Wallet API, built in onCreate.
         */
        lateinit var api: TPWalletApi

        /**
         * The installed versionName, sent as the X-App-Version header.
         */
        var appVersion: String = ""
    }
}
