/*
 * Handles Firebase Cloud Messaging callbacks. New registration tokens are saved through
 * SystemStorage. Incoming messages are logged, then passed to the listener last bound through
 * bindNotificationListener.
 */
package co.jalrevel.wallet.services;

import co.jalrevel.wallet.util.LogJalreVel;
import co.jalrevel.wallet.util.system.SystemStorage;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final String TAG = FirebaseMessagingService.class.getSimpleName();
    /**
     * Static, so one listener is shared by every instance of the service, and binding again
     * replaces the previous one.
     */
    private static NotificationListener mListener;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SystemStorage.INSTANCE.setFcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        LogJalreVel.Companion.d(TAG, "Message Id: " + remoteMessage.getMessageId());
        LogJalreVel.Companion.d(TAG, "Message From: " + remoteMessage.getFrom());
        LogJalreVel.Companion.d(TAG, "Notification Message: " + remoteMessage.getNotification());
        LogJalreVel.Companion.d(TAG, "Data Message: " + remoteMessage.getData());

        // With no listener bound, a message is only logged and is then dropped.
        if (mListener == null) {
            return;
        }

        this.mListener.handleNotification(remoteMessage);
    }


    public static void bindNotificationListener(NotificationListener listener){
        mListener = listener;
    }
}
