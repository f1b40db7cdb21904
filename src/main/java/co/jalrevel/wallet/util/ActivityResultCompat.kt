/*
 * Lets callers start activities with an integer request code through an AndroidX result launcher.
 * The launcher comes from getActivityResultLauncher, which registers a
 * StartActivityForResultRequest contract. That contract remembers the request code and returns it
 * paired with the result. manageOnResultCallback then passes the code, result code and data to
 * onActivityResultCompat.
 */
package co.jalrevel.wallet.util

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface ActivityResultCompat {

    val activityResultLauncher: ActivityResultLauncher<Pair<Int, Intent>>

    fun startActivityForResultCompat(activity: FragmentActivity, intent: Intent, requestCode: Int) {
        activityResultLauncher.launch(requestCode to intent)
    }

    fun startActivityForResultCompat(fragment: Fragment, intent: Intent, requestCode: Int) {
        activityResultLauncher.launch(requestCode to intent)
    }

    /**
     * Does nothing by default; implementers override it to handle the returned request code,
     * result code and data.
     */
    fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) { }

    /**
     * A null request code is reported as -1, the same value the contract holds before any launch.
     */
    private fun manageOnResultCallback(requestCode: Int?, result: ActivityResult) {
        val data: Intent? = result.data
        onActivityResultCompat(requestCode ?: -1, result.resultCode, data)
    }

    /**
     * AndroidX requires registerForActivityResult to be called before the activity reaches
     * STARTED, so the launcher must be created during setup.
     */
    fun getActivityResultLauncher(activity: FragmentActivity):
            ActivityResultLauncher<Pair<Int, Intent>> {
        return activity.registerForActivityResult(StartActivityForResultRequest()) {
            manageOnResultCallback(it.first, it.second)
        }
    }

    fun getActivityResultLauncher(fragment: Fragment):
            ActivityResultLauncher<Pair<Int, Intent>> {
        return fragment.registerForActivityResult(StartActivityForResultRequest()) {
            manageOnResultCallback(it.first, it.second)
        }
    }

}
