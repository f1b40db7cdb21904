package co.jalrevel.wallet.util.analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object FirebaseTracker {
    private var track_start_app_on_main = false      // false = not track this VC yet. True = is tracking this VC, just 1 time

    /**
     * Logs the event at most once per process, because the in-memory flag resets on restart.
     */
    fun trackStartAppOnMain() {
        if(track_start_app_on_main) return
        track_start_app_on_main = true
        Firebase.analytics.logEvent(START_APP_ON_MAIN, null)
    }

    const val START_APP_ON_MAIN = "start_app_on_main"
}
