/*
 * Shows a widget of four shortcut tiles, each opening a fixed deep-link URL. onUpdate rebuilds
 * every placed instance through the companion's updateAppWidget. That method gives each tile view
 * an ACTION_VIEW intent carrying its URL as data, wraps it in an activity PendingIntent and pushes
 * the views. The links are constants, so every update produces the same views.
 */
package co.jalrevel.wallet.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.Notification

/**
 * Implementation of App Widget functionality.
 */
class OptionsDeepLinkWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        /**
         * Fixed link targets, each passed unchanged to Uri.parse as the data of a view intent.
         */
        private const val GO_TO_PAY_QR = "https://w.wallet.example/eyJtIjp7Im8iOiJHTlIifSwiZCI6eyJzIjoicGFnb3NfcXIifX0="
        private const val GO_TO_RECHARGE = "https://w.wallet.example/phonetp/eyJtIjogeyJvIjogIkdOUiJ9LCJkIjogeyJzIjogInBob25ldHAiLCJtIjogIjMyLDgzIn19"
        private const val GO_TO_TRANSFER = "https://w.wallet.example/eyJtIjp7Im8iOiJHTlIifSwiZCI6eyJzIjoicDJwIn19"
        private const val GO_TO_BILL_PAYMENT = "https://w.wallet.example/eyJtIjp7Im8iOiJHTlIifSwiZCI6eyJzIjoiYmxscHltbnRzIiwgImEiOiJ0cGFnYSJ9fQ=="

        internal fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.options_deeplink_widget)
            // An ACTION_VIEW intent with an https URI is resolved by the system to an activity
            // that handles that link.
            val billPayment = Intent(Intent.ACTION_VIEW)
            billPayment.data = Uri.parse(GO_TO_BILL_PAYMENT)
            // All four PendingIntents use request code 0, yet they stay separate because the
            // intents differ in their data URI, which counts toward intent equality.
            views.setOnClickPendingIntent(R.id.view_pay_bill, PendingIntent.getActivity(context,0, billPayment, Notification.getFlagType()))
            val transfer = Intent(Intent.ACTION_VIEW)
            transfer.data = Uri.parse(GO_TO_TRANSFER)
            views.setOnClickPendingIntent(R.id.view_transfer, PendingIntent.getActivity(context,0, transfer, Notification.getFlagType()))
            val recharge = Intent(Intent.ACTION_VIEW)
            recharge.data = Uri.parse(GO_TO_RECHARGE)
            views.setOnClickPendingIntent(R.id.view_recharge_cell_phone, PendingIntent.getActivity(context,0, recharge, Notification.getFlagType()))
            val payQr = Intent(Intent.ACTION_VIEW)
            payQr.data = Uri.parse(GO_TO_PAY_QR)
            // Registering the click handlers only changes the local RemoteViews; nothing reaches
            // the widget until the update call below.
            views.setOnClickPendingIntent(R.id.view_pay_qr, PendingIntent.getActivity(context,0, payQr, Notification.getFlagType()))
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
