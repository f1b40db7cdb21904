/*
 * Base activity that other screens extend for shared screen plumbing: fragment changes in the
 * content_default container, one indeterminate progress dialog, error dialogs and toasts,
 * lifecycle logging, location permission handling and foreground push notifications. onCreate
 * builds the loader and registers the activity with FirebaseMessagingService as its notification
 * listener, so the loader methods do nothing until onCreate has run. onResume records the activity
 * as WalletApplication's currentActivity. A failed call goes through showResponseError: toast,
 * crash log, restart screen, loader dismissal, then a stack trace. Location state lives in a
 * lazily created LocationViewModel, and DeviceApiClient is started and stopped together with the
 * activity.
 */
package co.jalrevel.wallet.common

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.ActivityBillPaymentsBinding
import co.jalrevel.wallet.databinding.AppBarMainBinding
import co.jalrevel.wallet.databinding.ContentMainBinding
import co.jalrevel.wallet.databinding.CoopcentralProfileDataActivityBinding
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.UserLocation
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.present
import co.jalrevel.wallet.services.FirebaseMessagingService
import co.jalrevel.wallet.services.NotificationListener
import co.jalrevel.wallet.ui.authenticate.profile.ProfileEditFormFragment
import co.jalrevel.wallet.ui.authenticate.profile.ProfileFormFragment
import co.jalrevel.wallet.ui.authenticate.signUp.SignupFragment
import co.jalrevel.wallet.ui.menu.fragments.WebFragment
import co.jalrevel.wallet.ui.splash.launchRestartAppActivity
import co.jalrevel.wallet.ui.splash.SplashActivity
import co.jalrevel.wallet.util.ActivityResultCompat
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.Notification
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ProgressDialogCompat
import co.jalrevel.wallet.util.view.ShowMessageJalrevel

import com.google.firebase.messaging.RemoteMessage
import com.jalrevel.wallet.commonFiles.DeviceApiClient
import com.jalrevel.wallet.commonFiles.LocationViewModel

import io.branch.referral.Branch

/**
 * Open so that screens inherit the helpers below; as the NotificationListener it receives pushes
 * that arrive while it is in the foreground, and as ActivityResultCompat it exposes the launcher
 * built at the end of the class.
 */
open class WalletAppCompatActivity :
    AppCompatActivity(),
    NotificationListener,
    ActivityResultCompat {

    /**
     * Read at runtime from the concrete subclass, so log lines carry the real screen's class name,
     * not this base class.
     */
    var TAG = javaClass.simpleName

    /**
     * Null until onCreate builds it; dismissLoaderWallet may swap in a fresh instance if
     * dismissing throws.
     */
    private var loader: ProgressDialogCompat? = null
    /**
     * Cached so showSignUpFragment can reuse the same instance across calls.
     */
    protected var mSignUpFragment: SignupFragment? = null
    protected var mProfileFormFragment: ProfileFormFragment? = null
    protected var mProfileEditFormFragment: ProfileEditFormFragment? = null

    private var mWebFragment: WebFragment? = null

    /**
     * Both flags are only set together by toolsBarItemsVisibility; menu code can read them when
     * the menu is rebuilt.
     */
    var isShowingProfileMenuAction = true
    var isShowingHelpMenuAction = true
    /**
     * invalidateOptionsMenu makes the framework rebuild the options menu, so the new flag values
     * take effect on screen.
     */
    open fun toolsBarItemsVisibility(visible: Boolean) {
        isShowingHelpMenuAction = visible
        isShowingProfileMenuAction = visible
        invalidateOptionsMenu()
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    fun removeHomeUpButton() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            setHomeButtonEnabled(false)
        }
    }

    fun addHomeUpButton() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayUseLogoEnabled(false)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * findViewById returns null when the current layout has no bottom_navigation view, so the safe
     * call makes this a no-op on such screens.
     */
    fun hideTab() {
        findViewById<View>(R.id.bottom_navigation)?.visibility = View.GONE
    }

    fun showTab() {
        findViewById<View>(R.id.bottom_navigation)?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onPause")
    }

    override fun onResume() {
        // super.onResume sits inside the try, so an IllegalStateException from it is sent to
        // CrashLog and the currentActivity assignment is skipped for that resume.
        try {
            super.onResume()
            LogJalreVel.i(javaClass.simpleName, "lifecycle - onResume")
            val wallet = application as WalletApplication
            wallet.currentActivity = this
        } catch (e: IllegalStateException) {
            CrashLog.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onCreate")

        // The loader is created once per activity instance, with a default loading message that
        // showLoaderWallet keeps when it is passed 0.
        loader = ProgressDialogCompat(this).apply {
            isIndeterminate = true
        }
        loader?.setMessage(getString(R.string.loader_loading))
        // From here on handleNotification can be called for messages that arrive while this
        // activity is registered.
        FirebaseMessagingService.bindNotificationListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onNewIntent")
    }

    fun presentFragment(
        fragmentTag: String?,
        toStack: Boolean,
        newFragmentSynchronous: () -> Fragment
    ): Fragment? {
        // Always targets R.id.content_default and returns whatever the present extension yields
        // for the tag and factory.
        return supportFragmentManager.present(
            R.id.content_default,
            fragmentTag,
            toStack,
            newFragmentSynchronous
        )
    }

    /**
     * Adds on top of the current fragment without removing it, and records an unnamed back stack
     * entry. commitAllowingStateLoss lets the call run after onSaveInstanceState without throwing,
     * but the change is then not kept if the state is restored.
     */
    fun showAddFragment(fragment: Fragment?, fragmentTag: String?, toStack: Boolean) {
        if (fragment == null)
            return
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content_default, fragment, fragmentTag)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isReplacingFragment(fragment: FragmentWallet?): Boolean {
        // True only when the fragment is attached to the content_default container, i.e. it sits
        // where showFragment places screens.
        return fragment != null && fragment.id == R.id.content_default
    }

    /**
     * Method to replace a new place into fragment wallet.
     *
     * @param fragment The fragment to be replaced.
     * @param fragmentTag The associated tag.
     * @param toStack Set if we need to add the fragment to stack.
     * @param animated Not used.
     */
    open fun <VB : ViewBinding> showFragment(
        fragment: FragmentWallet?,
        fragmentTag: String?,
        toStack: Boolean,
        animated: Boolean,
        binding: VB? = null
    ) {
        if (fragment == null)
            return
        try {
            // The container is chosen from the binding. For the four listed binding types it is
            // their contentDefault view. For any other binding the root is searched for
            // R.id.content_default, and if none exists the transaction is committed with no
            // replace in it. Without a binding the activity's own content_default is used.
            val transaction = supportFragmentManager.beginTransaction()
            // If it is replacing a fragment (FragmentWallet) that is associated to a binding.
            if (binding != null) {
                when(binding) {
                    is ContentMainBinding -> {
                        transaction.replace(
                            binding.contentDefault.id,
                            fragment as Fragment,
                            fragmentTag
                        )
                    }
                    is AppBarMainBinding -> {
                        transaction.replace(
                            binding.contentDefault.id,
                            fragment as Fragment,
                            fragmentTag
                        )
                    }
                    is ActivityBillPaymentsBinding -> {
                        transaction.replace(
                            binding.contentDefault.id,
                            fragment as Fragment,
                            fragmentTag
                        )
                    }
                    is CoopcentralProfileDataActivityBinding -> {
                        transaction.replace(
                            binding.contentDefault.id,
                            fragment as Fragment,
                            fragmentTag
                        )
                    }
                    else -> {
                        val fragmentView = binding.root.findViewById<ViewGroup>(R.id.content_default)
                        fragmentView?.let {
                            transaction.replace(it.id, fragment as Fragment, fragmentTag)
                        }
                    }
                }
            }
            // If no is replacing a fragment to a binding.
            else {
                transaction.replace(R.id.content_default, fragment as Fragment, fragmentTag)
            }
            // The entry is named after the tag, so popBackStackSecure with the same tag can later
            // pop back past this screen.
            if (toStack) transaction.addToBackStack(fragmentTag)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // Errors go through logError, so the line carries the instance hash of this activity.
            logError(e.toString())
        }
    }

    /**
     * Uses commit(), which throws IllegalStateException once state has been saved; that case is
     * caught and only printed.
     */
    fun removeFragment(fragment: Fragment?) {
        if (fragment == null)
            return
        try {
            LogJalreVel.w(TAG, "removing fragment: ${fragment.javaClass.simpleName}")
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissLoaderWallet() {
        // Posted to the UI thread because dialogs may only be touched there, and callers are often
        // network callbacks.
        runOnUiThread {
            loader?.let {
                try {
                    if (it.isShowing) {
                        loader?.dismiss()
                    }
                } catch (e: Exception) {
                    // If dismiss throws, a fresh loader replaces the old one, so the next
                    // showLoaderWallet call still has a dialog to show.
                    loader = ProgressDialogCompat(this).apply {
                        isIndeterminate = true
                    }
                    loader?.setMessage(getString(R.string.loader_loading))
                }
            }
        }
    }

    /**
     * Only prints the stack trace; a null error is ignored.
     */
    fun processErrorResponse(error: Throwable?) {
        error ?: return

        error.printStackTrace()
    }

    fun showLoaderWallet(msg: Int) {
        // Returns early while the loader is already showing, so a second call neither stacks a
        // dialog nor changes the message. Example: showLoaderWallet(0) keeps the last message, the
        // default loader_loading text right after onCreate, while a positive resource id replaces
        // it. The dialog can't be cancelled by the user.
        runOnUiThread {
            loader?.let {
                if (it.isShowing)
                    return@runOnUiThread
                try {
                    if (msg > 0) it.setMessage(getString(msg))
                    it.setCancelable(false)
                    it.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun popBackStackSecure(TAG: String) {
        try {
            LogJalreVel.d(TAG, "popBackStackSecure to: $TAG")
            // Pops every entry above and including the most recent one named TAG; if no entry has
            // that name, nothing is popped. The parameter shadows the TAG field, so the log tag is
            // the given name.
            supportFragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike showAddFragment, the back stack entry is optional and named after the tag, and
     * commit() is used, so calling this after state is saved throws and lands in the catch.
     */
    fun addFragment(fragment: Fragment?, fragmentTag: String?, toStack: Boolean) {
        if (fragment == null)
            return
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content_default, fragment, fragmentTag)
            if (toStack) {
                transaction.addToBackStack(fragmentTag)
            }
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showSignUpFragment(mode: String?) {
        try {
            // Only the first call creates the fragment, so mode takes effect only then; later
            // calls reuse that instance and just reset its title.
            if (mSignUpFragment == null) {
                mSignUpFragment = SignupFragment.newInstance(mode)
            }
            mSignUpFragment?.title = getString(R.string.complete_register_title)
            // Skips the add while the cached instance is already on screen, so the same fragment
            // is not added twice.
            if (!mSignUpFragment!!.isVisible) addFragment(
                mSignUpFragment,
                SignupFragment.TAG,
                true
            )
        } catch (e: Exception) {
            CrashLog.logException(e)
        }
    }

    fun showProfileFragment() {
        try {
            // A new fragment is created on each call. It is placed via showFragment using the
            // container of a freshly inflated AppBarMainBinding, and pushed on the back stack
            // under ProfileFormFragment.TAG.
            mProfileFormFragment = ProfileFormFragment.newInstance()
            mProfileFormFragment?.title = getString(R.string.nav_profile)
            val b = AppBarMainBinding.inflate(layoutInflater)
            if (!mProfileFormFragment!!.isVisible) showFragment(
                mProfileFormFragment as FragmentWallet,
                ProfileFormFragment.TAG,
                true,
                true,
                b
            )
        } catch (e: Exception) {
            CrashLog.logException(e)
        }
    }

    fun whatsappFailure(genericResponse: GenericResponse?) {
        genericResponse ?: return
        ShowMessageJalrevel.toast(
            this,
            genericResponse.status.responseMessage
        )
    }

    /**
     * Order: toast the error's message, send its cause to CrashLog, then open the restart screen
     * through the overridable showRestartAppActivity. A NullPointerException on the way is only
     * logged.
     */
    fun apiFailure(error: Throwable?) {
        error ?: return
        try {
            ShowMessageJalrevel.toast(
                this,
                error.message
            )
            CrashLog.logException(error.cause)
            showRestartAppActivity()
        } catch (e: NullPointerException) {
            LogJalreVel.e("apiFailure", e.localizedMessage)
        }
    }

    /**
     * Subclasses may override this to change what happens after an API failure; by default it
     * opens the retry screen with the no-connection texts, then toasts the server-error message.
     */
    open fun showRestartAppActivity() {
        startRetryViewActivity()
        ShowMessageJalrevel.toast(
            this,
            getString(R.string.msg_error_500)
        )
    }

    fun startRetryViewActivity() {
        launchRestartAppActivity(
            this,
            getString(R.string.title_no_conection),
            getString(R.string.msg_no_connection)
        )
    }

    /**
     * Shows an accept-only dialog with the status message and no title. Unlike the
     * WalletStatusResponse overload, it proceeds for a null response (empty message) and does not
     * check isFinishing.
     */
    open fun showError(genericResponse: GenericResponse?) {
        val builder = AlertDialogJalrevel.Builder(this@WalletAppCompatActivity)
        builder.setPositiveButton(R.string.accept)
        builder.setView(FrameLayout(this@WalletAppCompatActivity))
        builder.setMessage(genericResponse?.status?.responseMessage)
        val alertDialogJalrevel = builder.create()
        alertDialogJalrevel?.show()
    }

    fun showError(walletStatusResponse: WalletStatusResponse?) {
        walletStatusResponse ?: return
        // A finishing activity can't host a new dialog, so the call returns before building one.
        if (isFinishing) return

        val builder = AlertDialogJalrevel.Builder(this@WalletAppCompatActivity)
        builder.setPositiveButton(R.string.accept)
        builder.setView(FrameLayout(this@WalletAppCompatActivity))
        builder.setTitle(getString(R.string.error_alert))
        builder.setMessage(walletStatusResponse.responseMessage)
        val alertDialogJalrevel = builder.create()
        alertDialogJalrevel?.show()
    }

    open fun showResponseError(t: Throwable?) {
        // apiFailure runs first so the toast and restart screen come before the loader is
        // dismissed and the trace is printed.
        apiFailure(t)
        dismissLoaderWallet()
        processErrorResponse(t)
    }

    fun logWithCaller(message: String) {
        // On the usual runtime stack layout, index 3 is the method that called logWithCaller.
        // Example: called from onClick, the log reads ".onClick - message".
        logError(".${Thread.currentThread().stackTrace[3].methodName} - $message")
    }

    fun logError(message: String) {
        // The identity hash tells apart log lines from two live instances of the same activity
        // class. Example output: "[12345] message" under the subclass name.
        LogJalreVel.e(javaClass.simpleName, "[${System.identityHashCode(this)}] $message")
    }

    companion object {
        /**
         * Request codes for permission prompts; only
         * REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE is handled in
         * onRequestPermissionsResult here.
         */
        const val READ_CONTACT_PERMISSION = 79
        const val POST_NOTIFICATION_PERMISSION = 31
        const val REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE = 34
    }

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so the
     * ViewModel outlives configuration changes and its lastLocation survives them.
     */
    val locationViewModel by lazy {
        ViewModelProvider(this).get(LocationViewModel::class.java)
    }
    val deviceApiClient: DeviceApiClient by lazy {
        DeviceApiClient(this)
    }

    override fun onStart() {
        // Started before super.onStart, so the first onStart creates the lazy client.
        deviceApiClient?.onStart()
        super.onStart()
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onStart")
    }

    override fun onRestart() {
        super.onRestart()
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onRestart")
    }

    override fun onStop() {
        // Stopped before super.onStop, mirroring onStart; the location callback is removed only
        // after the stop has been logged.
        deviceApiClient?.onStop()
        super.onStop()
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onStop")
        locationViewModel?.removeCallback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onSaveInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogJalreVel.i(javaClass.simpleName, "lifecycle - onDestroy")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the foreground location request code is handled; other codes go to super alone.
        if (requestCode == REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE) {
            val granted = permissions.isNotEmpty()
            if (granted) shouldShowRequestPermissionRationale(permissions[0])

            // Location work starts only when grantResults holds a PERMISSION_GRANTED result at
            // index 1. checkLocationSolver is then given a callback that asks for the device
            // location. In every other case lastLocation is cleared, so getLastLocation returns
            // null.
            if (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Check for Location Settings before starting the update
                locationViewModel.checkLocationSolver(true, this) {
                    locationViewModel.requestDeviceLocation()
                }
            } else {
                locationViewModel.lastLocation.value = null
            }
        }
    }

    fun getLastLocation(): UserLocation? {
        // Null until a location has been stored, and again after a denied permission request.
        return locationViewModel.lastLocation.value
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun handleNotification(remoteMessage: RemoteMessage) {
        LogJalreVel.e(TAG, "handleDataMessage " + remoteMessage)

        val ctx = this
        // Tapping the notification opens SplashActivity with extras taken from the message data.
        val intent = Intent(ctx, SplashActivity::class.java)
        var title: String? = ""
        var message: String? = ""

        // With a branch key, the link is passed on with a forced new session and an entry marker;
        // otherwise long_message and deeplink_url are copied, each null when absent from the data.
        if(remoteMessage.data["branch"] != null){
            intent.putExtra("branch", remoteMessage.data["branch"])

            intent.putExtra("branch_force_new_session", true)

            intent.putExtra("entry", "notification_foreground")
        } else {
            intent.putExtra("long_message", remoteMessage.data["long_message"])
            intent.putExtra("deeplink_url", remoteMessage.data["deeplink_url"])
        }

        // Request code 0 with flags from Notification.getFlagType. Each push reuses the same
        // PendingIntent slot, so the extras of the latest message decide where a tap leads.
        val pendingIntent = PendingIntent.getActivity(ctx, 0, intent, Notification.getFlagType())

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            LogJalreVel.d(TAG, "Message data payload: " + remoteMessage.data)
            title = remoteMessage.data["title"]
            message = remoteMessage.data["message"]
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            LogJalreVel.d(TAG, "Message Notification Body: " + remoteMessage.notification?.body)
            title = remoteMessage.notification?.title
            message = remoteMessage.notification?.body
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel id and name are both the app name. Android keeps the existing channel when
            // one with that id already exists, so calling this on each push does not add channels.
            val channelId = getString(R.string.app_name)
            val channelName = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val notificationChannel =
                android.app.NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(notificationChannel)

            val notificationBuilder = NotificationCompat.Builder(ctx, notificationChannel.id)
            notificationBuilder.setColor(ctx.getColorCompat(R.color.blue_default_color))
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSmallIcon(R.drawable.logonuevo)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(message)

            val notification = notificationBuilder.build()
            // The fixed id 1 means each new push replaces the previous one instead of stacking.
            notificationManager.notify(1, notification)
        } else {
            // Before Android O there are no channels, and this plain builder path sets no accent
            // color.
            val notificationBuilder = android.app.Notification.Builder(ctx)

            notificationBuilder.setSmallIcon(R.drawable.logonuevo)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(message)

            val notification = notificationBuilder.build()

            notificationManager.notify(1, notification)
        }
    }

    /**
     * Logs out of Branch and clears the stored user settings, keeping the
     * ask-user-location preference.
     */
    fun clearUserSettings() {
        Branch.getInstance().logout()
        // Read before clearSettings wipes storage, then written back, so the location prompt
        // preference survives a logout.
        val askUserLocation = UserStorage.getAskUserLocation()
        UserStorage.clearSettings(applicationContext)
        UserStorage.setAskUserLocation(askUserLocation)
    }

    /**
     * Each call builds a new WebFragment and shows it under the tag "WebFragment", replacing the
     * container the binding points to. A null url does nothing.
     */
    fun showWebFragment(url: String?, toStack: Boolean, binding: AppBarMainBinding?) {
        url ?: return
        mWebFragment = WebFragment.newInstance(url)
        if (!mWebFragment!!.isVisible)
            showFragment(mWebFragment as FragmentWallet, "WebFragment", toStack, true, binding)
    }

    /**
     * Same flow for ContentMainBinding, which showFragment matches on its first branch.
     */
    fun showWebFragment(url: String?, toStack: Boolean, binding: ContentMainBinding?) {
        url ?: return
        mWebFragment = WebFragment.newInstance(url)
        if (!mWebFragment!!.isVisible)
            showFragment(mWebFragment as FragmentWallet, "WebFragment", toStack, true, binding)
    }

    /**
     * Same flow for ActivityBillPaymentsBinding, whose contentDefault view becomes the container.
     */
    fun showWebFragment(url: String?, toStack: Boolean, binding: ActivityBillPaymentsBinding?) {
        url ?: return
        mWebFragment = WebFragment.newInstance(url)
        if (!mWebFragment!!.isVisible)
            showFragment(mWebFragment as FragmentWallet, "WebFragment", toStack, true, binding)
    }

    /**
     * Built once while the object is constructed, before onCreate.
     */
    override val activityResultLauncher = getActivityResultLauncher(this)
}
