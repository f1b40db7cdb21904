package co.jalrevel.wallet.common.Authentication

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context

/**
 * True while the app has a screen in front that the user is interacting with.
 */
fun Context.isAppRunningOnForeground(): Boolean =
    appImportance() == RunningAppProcessInfo.IMPORTANCE_FOREGROUND

/**
 * True while a screen of the app can still be seen but something else is in front of it, such as
 * a system dialog.
 */
fun Context.isAppVisibleToUser(): Boolean =
    appImportance() == RunningAppProcessInfo.IMPORTANCE_VISIBLE

private fun Context.appImportance(): Int? {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return activityManager.runningAppProcesses
        ?.firstOrNull { it.processName == packageName }
        ?.importance
}
