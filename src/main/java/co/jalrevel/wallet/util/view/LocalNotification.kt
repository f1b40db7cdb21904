/*
 * Shows a titled toast, with an optional message, at the top of the given activity, with duration
 * 4000, through ToastCompat.
 */
package co.jalrevel.wallet.util.view

import android.app.Activity
import android.view.Gravity

object LocalNotification {
    fun showCustomToast(title: String, message: String? = null, activity: Activity) {
        ToastCompat.build(activity)
            .setTitle(title)
            .setMessage(message)
            .setDuration(4000)
            .setLayoutGravity(Gravity.TOP)
            .show()
    }
}
