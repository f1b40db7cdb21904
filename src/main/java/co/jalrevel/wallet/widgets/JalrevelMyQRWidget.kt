/*
 * Shows a home-screen widget with a QR code of a deep link built from the stored user's phone
 * number, or a no-user message. onUpdate passes each placed instance id to the companion's
 * updateAppWidget, which rebuilds the RemoteViews on every call. That method turns the phone
 * number into a Payload, encodes it with DeepLink, appends it to a fixed URL, renders the link
 * with ZXing into a black-and-white bitmap and hands the views to the AppWidgetManager. Widget
 * state is never stored; each update reads UserStorage again.
 */
package co.jalrevel.wallet.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews

import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.util.analytics.DeepLink
import co.jalrevel.wallet.util.system.UserStorage

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Implementation of App Widget functionality.
 */
class JalrevelMyQRWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {

        /**
         * Hides the QR image and shows the no-user text; pushing the views is left to the caller.
         */
        private fun showNoUserFound(context: Context, views: RemoteViews) {
            views.setViewVisibility(R.id.img_widget_qr, View.GONE)
            views.setTextViewText(R.id.text_title_name, context.getString(R.string.no_user_found_to_generate_qr))
        }

        internal fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.jalrevel_my_qr_widget)
            val userData = UserStorage.getUserData()
            // Both a null user and a null phone number lead to the else branch below.
            if (userData?.phoneNumber != null) {
                val payload = Payload()
                payload.metadata.operation = "GNR"
                payload.data.slug = "p2p"
                payload.data.productId = userData.phoneNumber
                val content = DeepLink.encodePayloadToBase64(payload)
                // With no encoded content there is no link to draw, so the no-user views are
                // pushed here and the method exits before the final update.
                if (content.isNullOrEmpty()) {
                    showNoUserFound(context, views)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                    return
                }
                val deepLink = "https://w.wallet.example/" + content
                val barcodeEncoder = QRCodeWriter()
                try {
                    // The returned matrix can be larger than 200x200 if the QR version needs it,
                    // so the loops use its real size.
                    val bitMatrix = barcodeEncoder.encode(deepLink, BarcodeFormat.QR_CODE, 200, 200)
                    val w = bitMatrix.width
                    val h = bitMatrix.height
                    val widgetQr = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
                    for (x in 0 until w) {
                        for (y in 0 until h) {
                            // Each matrix cell maps to one pixel: true cells are black and false
                            // cells are white.
                            widgetQr.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                        }
                    }
                    views.setViewVisibility(R.id.img_widget_qr, View.VISIBLE)
                    views.setImageViewBitmap(R.id.img_widget_qr, widgetQr)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
            } else {
                // This branch sets the same two views that showNoUserFound sets.
                views.setViewVisibility(R.id.img_widget_qr, View.GONE)
                views.setTextViewText(R.id.text_title_name, context.getString(R.string.no_user_found_to_generate_qr))
            }
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
