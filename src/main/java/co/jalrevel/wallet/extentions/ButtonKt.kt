package co.jalrevel.wallet.extentions

import android.widget.Button
import co.jalrevel.wallet.R

/**
 * Extension function that sets the clickable, focusable and enabled properties of a button
 * @param enable whether the button should be enabled or not
 *
 */
fun Button.setupEnable(enable: Boolean) {
    // All three flags move together, so a disabled button also stops taking focus and clicks.
    isClickable = enable
    isFocusable = enable
    isEnabled = enable
}

/**
 * Extension function that sets the button to enabled state.
 * @param resource The resource ID of the drawable to use as the background of the button
 */

fun Button.setupEnabled(resource: Int? = null) {
    setupEnable(true)
    // Without an argument the background is a color resource, not a drawable.
    setBackgroundResource(resource ?: R.color.blue_default_color)
}

/**
 * Extension function that sets the button to disabled state.
 * @param resource The resource ID of the drawable to use as the background of the button
 */

fun Button.setupDisabled(resource: Int? = null) {
    setupEnable(false)
    setBackgroundResource(resource ?: R.color.gray_cloudy_color)
}

/**
 * This changes only background and text color; clickable, focusable and enabled state stay as they
 * were.
 */
fun Button.setupEnableLook(enable: Boolean = true, style: ButtonStyle = ButtonStyle()) {
    val backgroundRes = if (enable) style.enabled.backgroundRes else style.disabled.backgroundRes
    val textColorRes = if (enable) style.enabled.textColorRes else style.disabled.textColorRes
    background = context.getDrawableCompat(backgroundRes)
    setTextColor(context.getColorCompat(textColorRes))
}
