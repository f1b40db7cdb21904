/*
 * Static helpers for the app's notifications: clearing posted notifications, choosing
 * PendingIntent flags and handling extras delivered with a push message, whose deeplink_url is
 * handed to DeepLink.
 */
package co.jalrevel.wallet.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import co.jalrevel.wallet.util.analytics.DeepLink;

public class Notification {

    private static String TAG = Notification.class.getSimpleName();

    public static final String TOPIC_GLOBAL = "global";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    private static final int NOTIFICATION_ID = 100;
    private static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    private Context mContext;

    /**
     * Keeps the context given at construction; the static helpers take their own context instead.
     */
    public Notification(Context mContext) {
        this.mContext = mContext;
    }

    // Clear the notification area.
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * FLAG_IMMUTABLE keeps the intent unchangeable by its receiver, and FLAG_UPDATE_CURRENT
     * replaces the extras of a matching existing PendingIntent.
     */
    public static int getFlagType() {
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * A null bundle is ignored. Every extra is logged with its value and class, then only
     * deeplink_url is acted on; any exception in this work is caught and printed, so it does not
     * reach the caller.
     */
    public static void analizeNotificationData(Bundle bundleExtras) {
        if (bundleExtras == null) {
            return;
        }

        LogJalreVel.Companion.e(TAG, "Firebase extras registration " + bundleExtras.toString());

        try {
            LogJalreVel.Companion.d(TAG, "0 bundleExtras --- " + bundleExtras);

            for (String key : bundleExtras.keySet()) {
                Object value = bundleExtras.get(key);
                LogJalreVel.Companion.d(TAG, String.format("Firebase extras registration  %s %s (%s)", key, value.toString(),
                        value.getClass().getName()));
            }

            String html_notification = bundleExtras.getString("long_message", null);
            String deeplink_url = bundleExtras.getString("deeplink_url", null);

            if (deeplink_url != null) {

                DeepLink.Companion.analizeDataString(deeplink_url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
