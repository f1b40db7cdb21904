/*
 * Base fragment that hands loader, error and restart requests to its host activity and logs each
 * lifecycle callback with its class name and instance identity. The host is reached through three
 * accessors: two safe casts and one hard cast. With the safe casts, UI calls quietly do nothing on
 * a host of another type. An activity result launcher is built when the object is constructed and
 * exposed through ActivityResultCompat. onCreate also forces light mode for the app.
 */
package co.jalrevel.wallet.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.util.ActivityResultCompat
import co.jalrevel.wallet.util.LogJalreVel
import java.io.PrintWriter
import java.io.StringWriter

open class FragmentWallet(var title: String = "", contentLayoutId: Int = 0) : Fragment(contentLayoutId), BaseView, OnBackPressed, ActivityResultCompat {

    /**
     * Initialized in the constructor, so it exists before any lifecycle callback runs.
     */
    override val activityResultLauncher: ActivityResultLauncher<Pair<Int, Intent>> = getActivityResultLauncher(this as Fragment)

    companion object {
        val TAG = FragmentWallet::class.java.simpleName
    }

    /**
     * Null when detached or hosted by another activity type; the UI delegates below then do
     * nothing.
     */
    val walletAppCompatActivity: WalletAppCompatActivity? get() {
        return activity as? WalletAppCompatActivity
    }

    val baseActivity: BaseActivity? get() {
        return activity as? BaseActivity
    }

    /**
     * Hard cast: throws if the fragment is detached or its host is not a MainActivity.
     */
    val main: MainActivity get() {
        return activity as MainActivity
    }

    override fun showLoader(loading: Int) {
        walletAppCompatActivity?.showLoaderWallet(loading)
    }

    override fun dismissLoader() {
        walletAppCompatActivity?.dismissLoaderWallet()
    }

    override fun showRestartAppActivity() {
        walletAppCompatActivity?.startRetryViewActivity()
    }

    override fun showError(genericResponse: GenericResponse?) {
        walletAppCompatActivity?.showError(genericResponse)
    }

    fun showError(walletStatusResponse: WalletStatusResponse) {
        walletAppCompatActivity?.showError(walletStatusResponse)
    }

    /**
     * The log text is fixed whatever request failed; the throwable then goes to the host's failure
     * handling.
     */
    override fun showResponseError(t: Throwable?) {
        LogJalreVel.e(TAG, "apiPromotions error: ${t?.message}")
        walletAppCompatActivity?.apiFailure(t)
    }

    /**
     * Builds one string with a header line and one tab-indented line per frame of the current
     * thread, then logs it through logWithCaller.
     */
    fun logStackTrace(){
        val stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        pw.println("STACKTRACE")
        for (i in stackTrace.indices) {
            pw.println("\t" + stackTrace[i])
        }
        this.logWithCaller("" + sw)
    }

    fun logWithCaller(message: String){
        // Uses the frame at fixed index 3, so calling this through an extra wrapper method changes
        // which method name is logged.
        this.logError(".${Thread.currentThread().stackTrace[3].methodName} - $message")
    }

    fun logError(message: String) {
        // identityHashCode tells apart two live instances of the same fragment class in the log,
        // e.g. "[12345678] Fragment Lifecycle - onStart".
        LogJalreVel.e(javaClass.simpleName, "[${System.identityHashCode(this)}] $message")
    }

    fun logInfo(message: String) {
        LogJalreVel.i(javaClass.simpleName, "[${System.identityHashCode(this)}] $message")
    }

    /**
     * Subclasses override this; the base answers false.
     */
    override fun onBackPressed() = false


    fun showFragment(fragment: FragmentWallet, fragmentTag: String, toStack: Boolean, animated: Boolean) {
        // Does nothing when detached or when the host is not a WalletAppCompatActivity; the app
        // bar binding is passed only when the host is also a BaseActivity, otherwise null.
        activity?.let { (it as? WalletAppCompatActivity)?.showFragment(fragment, fragmentTag, toStack, animated, baseActivity?.bindingAppBarMain as ViewBinding?) }
    }

    override fun onAttach(context: Context) {
        // Each lifecycle override calls super first and then logs, so log order follows the
        // lifecycle order.
        super.onAttach(context)
        logInfo("Fragment Lifecycle - onAttach")
    }

    override fun onCreate(savedBundleInstance: Bundle?) {
        super.onCreate(savedBundleInstance)
        logInfo("Fragment Lifecycle - onCreate")

        // The default night mode applies to the whole app, not just this fragment.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onStart() {
        super.onStart()
        logInfo("Fragment Lifecycle - onStart")
    }

    override fun onResume() {
        super.onResume()
        logInfo("Fragment Lifecycle - onResume")
    }

    override fun onPause() {
        super.onPause()
        logInfo("Fragment Lifecycle - onPause")
    }

    override fun onStop() {
        super.onStop()
        logInfo("Fragment Lifecycle - onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logInfo("Fragment Lifecycle - onSaveInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("Fragment Lifecycle - On Destroy")
    }

    override fun onDetach() {
        super.onDetach()
        logInfo("Fragment Lifecycle - onDetach")
    }
}
