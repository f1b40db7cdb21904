package co.jalrevel.wallet.util.system

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * A CrashLog for user data debugging on Firebase Crashlytics.
 */
class CrashLog {

    companion object {

        /**
         * Log a message to Crashlytics.
         *
         * @param message The message to send Crashlytics.
         */
        fun log(message: String?) {
            // Null messages are dropped, so callers can pass nullable strings without checking
            // them first.
            message?.let {
                FirebaseCrashlytics.getInstance().log(it)
            }
        }

        /**
         * Log an exception to Crashlytics.
         *
         * @param throwable The exception to log.
         */
        fun logException(throwable: Throwable?) {
            // A null throwable records nothing in Crashlytics.
            throwable?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }
}
