/*
 * Checks the three widget components that Splash switches by the mobileWidgetQrEnabled flag,
 * reading their state through the package manager. Widget views are created and clicked through
 * Robolectric's AppWidgetManager shadow. states keeps the order of widgets, so each expected list
 * has one entry per widget. The first test needs two starts: the first stores the flags, the
 * second acts on them. The options test turns each click's intent back into a payload, which takes
 * DeepLink.analyzeDataUri first and then getPayload.
 */
package co.jalrevel.wallet.links

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.launch
import co.jalrevel.wallet.widgets.JalrevelMyQRSquareWidget
import co.jalrevel.wallet.widgets.JalrevelMyQRWidget
import co.jalrevel.wallet.widgets.OptionsDeepLinkWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The widgets that Splash turns on or off by the flag mobileWidgetQrEnabled, and their links. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = listOf(OptionsDeepLinkWidget::class.java, JalrevelMyQRWidget::class.java, JalrevelMyQRSquareWidget::class.java)
    /**
     * Gives one enabled setting per widget, in the order of the widgets list.
     */
    private fun states() = widgets.map { app.packageManager.getComponentEnabledSetting(ComponentName(app, it)) }

    @Test
    fun flagFromCheckVersionTurnsWidgetsOnAtTheNextStart() {
        launch() // no flags stored yet: Splash turns them off, then stores the flags check_version sends
        // After the first start, all three widgets must be off.
        assertEquals(List(3) { PackageManager.COMPONENT_ENABLED_STATE_DISABLED }, states())
        // The second start finds the stored flags, and with them all three widgets must be turned
        // on.
        launch()
        assertEquals(List(3) { PackageManager.COMPONENT_ENABLED_STATE_ENABLED }, states())
    }

    @Test
    fun optionsWidgetLinksOpenTheAppThroughItsLinks() {
        launch()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget binds a new instance of the options widget with its layout. getViewFor
        // gives the view a launcher would show for it.
        val id = manager.createWidget(OptionsDeepLinkWidget::class.java, R.layout.options_deeplink_widget)
        val view = manager.getViewFor(id)!!
        // Buttons are clicked in this order, and the started intent is taken right after each
        // click. So links[i] belongs to the i-th button.
        val links = listOf(R.id.view_pay_qr, R.id.view_recharge_cell_phone, R.id.view_transfer, R.id.view_pay_bill).map {
            view.findViewById<View>(it)!!.performClick()
            shadowOf(app).nextStartedActivity
        }
        // each tap gives the launcher a VIEW intent with one of the app's links, which the manifest sends to Splash
        assertEquals(listOf("GNR pagos_qr", "GNR phonetp", "GNR p2p", "GNR bllpymnts"), links.map {
            // analyzeDataUri stores the parsed link, which getPayload then reads. Each link
            // reduces to "operation slug", for example "GNR p2p" for the transfer button.
            assertEquals(android.content.Intent.ACTION_VIEW, it!!.action)
            co.jalrevel.wallet.util.analytics.DeepLink.analyzeDataUri(it.data)
            co.jalrevel.wallet.util.analytics.DeepLink.getPayload()!!.let { p -> "${p.metadata.operation} ${p.data.slug}" }
        })
        // The first link must resolve to exactly one activity, Splash.
        assertEquals("co.jalrevel.wallet.ui.splash.SplashActivity", app.packageManager.queryIntentActivities(links[0]!!, 0).single().activityInfo.name)
    }

    @Test
    fun qrWidgetWithoutUserSaysSo() {
        co.jalrevel.wallet.util.system.UserStorage.clearSettings(app) // no user on this device (static caches outlive a test)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val view = manager.getViewFor(manager.createWidget(JalrevelMyQRWidget::class.java, R.layout.jalrevel_my_qr_widget))!!
        // With no user, the QR image is GONE and the title shows the no-user message.
        assertEquals(View.GONE, view.findViewById<View>(R.id.img_widget_qr).visibility)
        assertEquals(app.getString(R.string.no_user_found_to_generate_qr), view.findViewById<android.widget.TextView>(R.id.text_title_name)!!.text.toString())
    }
}
