/*
 * Handles push-token refreshes: onNewToken stores the new token through SystemStorage, then sends
 * an in-process local broadcast with action "registrationComplete" that carries the token under
 * the key FCM_TOKEN names.
 */
package co.jalrevel.wallet.services

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.system.SystemStorage

class FirebaseInstanceIdService : FirebaseMessagingService() {
    /**
     * Stores the refreshed token and broadcasts it locally.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogJalreVel.d(TAG, "Refreshed token: $token")
        SystemStorage.setFcmToken(token)
        val intent = Intent("registrationComplete")
        intent.putExtra("token", token)
        LocalBroadcastManager
                .getInstance(this).sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "MyFirebaseIIDService"
        /**
         * Equals the extra key set in onNewToken, so receivers can read the token with this
         * constant.
         */
        const val FCM_TOKEN = "token"
    }
}
