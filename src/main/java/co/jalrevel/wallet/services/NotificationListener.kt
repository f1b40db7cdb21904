/*
 * Callback for components that handle an incoming RemoteMessage push.
 */
package co.jalrevel.wallet.services

import com.google.firebase.messaging.RemoteMessage

interface NotificationListener {
    fun handleNotification(remoteMessage: RemoteMessage)
}
