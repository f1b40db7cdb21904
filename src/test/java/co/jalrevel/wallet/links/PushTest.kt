/*
 * Hands FCM callbacks directly to the app's services, created by Robolectric, and checks what they
 * store, post or start. deliver builds a fresh FirebaseMessagingService on every call and passes
 * it a RemoteMessage carrying only data pairs. notifications reads what the shadow
 * NotificationManager has collected. The tests set two cases side by side. A message that arrives
 * while the walkthrough is showing becomes a notification that opens Splash. A purchase message
 * for a signed-in user starts the receipt directly and posts nothing.
 */
package co.jalrevel.wallet.links

import android.app.NotificationManager
import android.content.Context
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.services.FirebaseInstanceIdService
import co.jalrevel.wallet.services.FirebaseMessagingService
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity
import co.jalrevel.wallet.ui.splash.SplashActivity
import co.jalrevel.wallet.util.system.SystemStorage
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** FCM's token and messages handed to the app's services, as FCM delivers them. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Only the data map is set, with no notification part. The keys the service sees are exactly
     * the pairs passed in, such as title, message and deeplink_url.
     */
    private fun deliver(vararg data: Pair<String, String>) = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("fcm@gcm.googleapis.com").setData(mapOf(*data)).build())
    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun newTokenIsStored() {
        // Both services store their token in the same SystemStorage slot. The second call
        // overwrites the first, so "tok-1" is read back first and "tok-2" after.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("tok-1")
        assertEquals("tok-1", SystemStorage.getFcmToken())
        Robolectric.buildService(FirebaseInstanceIdService::class.java).create().get().onNewToken("tok-2")
        assertEquals("tok-2", SystemStorage.getFcmToken())
    }

    @Test
    fun messageOnAnyScreenPostsALocalNotificationThatOpensTheLink() {
        launch() // the walkthrough is the current screen
        val link = "https://w.wallet.example/eyJtIjp7Im8iOiJHTlIifSwiZCI6eyJzIjoicDJwIn19"
        deliver("title" to "Hola", "message" to "Tienes un regalo", "deeplink_url" to link)
        // single fails unless exactly one notification was posted.
        val n = notifications().single()
        // Title and text are read from the notification extras under the framework's android.title
        // and android.text keys.
        assertEquals("Hola", n.extras.getString("android.title"))
        assertEquals("Tienes un regalo", n.extras.getCharSequence("android.text").toString())
        // savedIntent is the intent inside the notification's PendingIntent. Tapping must start
        // Splash with the link unchanged in the deeplink_url extra.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals(link, tap.getStringExtra("deeplink_url"))
    }

    @Test
    fun purchaseMessageOnHomeOpensTheReceipt() {
        Fixtures.signedIn()
        // A PROPUR link whose data t is "pp-123", built with the same encoder DeepLinkTest uses.
        val link = DeepLinkTest.link("""{"m":{"o":"PROPUR"},"d":{"t":"pp-123"}}""").toString()
        deliver("title" to "Compra", "message" to "Tu compra fue exitosa", "deeplink_url" to link)
        // nextStartedActivity takes the next activity intent the app started. With a user signed
        // in, a purchase message must start the receipt screen and post no notification.
        val started = shadowOf(app).nextStartedActivity
        println("PUSH started ${started?.component} ${started?.extras} notes=${notifications().size}")
        assertEquals(PromotionPurchaseActivity::class.java.name, started!!.component!!.className)
        assertTrue(notifications().isEmpty())
    }
}
