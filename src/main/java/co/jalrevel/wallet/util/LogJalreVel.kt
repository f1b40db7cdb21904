/*
 * Logging facade. In debug builds it writes to Logcat. Otherwise it sends the text to CrashLog
 * with a leading digit that matches android.util.Log priorities: 3 for debug, 4 info, 5 warn and 6
 * error.
 */
package co.jalrevel.wallet.util

import android.util.Log
import co.jalrevel.wallet.BuildConfig
import co.jalrevel.wallet.util.system.CrashLog

class LogJalreVel {
    companion object {

        fun d(tag: String?, s: String?) {
            if (isShowable()) {
                Log.d(tag, s ?: "")
            } else {
                // For example, tag "Home" and message "ok" become "3 - Home -ok ".
                CrashLog.log("3 - $tag -$s ")
            }
        }

        fun e(tag: String?, s: String?, error: Exception?) {
            if (isShowable()) {
                Log.e(tag, s, error)
            } else {
                // In release builds, error must be non-null here, or the !! throws a
                // NullPointerException.
                CrashLog.logException(error!!)
            }
        }

        fun i(tag: String?, s: String?) {
            if (isShowable()) {
                Log.i(tag, s ?: "")
            } else {
                CrashLog.log("4 - $tag -$s ")
            }
        }

        fun e(tag: String?, s: String?) {
            if (isShowable()) {
                Log.e(tag, s ?: "")
            } else {
                CrashLog.log("6 - $tag -$s ")
            }
        }

        fun w(tag: String?, s: String?) {
            if (isShowable()) {
                Log.w(tag, s ?: "")
            } else {
                CrashLog.log("5 - $tag -$s ")
            }
        }

        /**
         * BuildConfig.DEBUG is true only in debug builds, and that decides between Logcat and
         * CrashLog.
         */
        private fun isShowable(): Boolean {
            return BuildConfig.DEBUG
        }
    }
}
