/*
 * Groups the PIN screen widgets that the CreatePinView helpers set text and visibility on.
 */
package co.jalrevel.wallet.ui.authenticate.pin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class PinView(
        val title: TextView,
        val description: TextView,
        val view: View,
        val loadingBar: ImageView
)
