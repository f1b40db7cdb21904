/*
 * Styles a Button for one of three modes and two states by drawing its rounded background with
 * setCorners and setting its text color, with colors passed as resource ids that getColorCompat
 * resolves for the text. Filled paints the background in the state color, Outlined draws a border
 * in the state color over a contrast-color fill, and Clear uses a transparent fill and border with
 * only the text in the state color. Every case gives all four corners the same radius.
 */
@file:JvmName("ButtonStyleKt")

package co.jalrevel.wallet.util.view

import android.widget.Button
import co.jalrevel.wallet.R
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setCorners

/**
 * Each call replaces the background and text color, so it can run again whenever mode or state
 * changes; params falls back to a fresh ButtonStyleParams when omitted.
 */
fun Button.applyStyle(
    mode: ButtonStyle.Mode,
    state: ButtonStyle.State,
    params: ButtonStyleParams = ButtonStyleParams()
) {
    when (mode) {
        // Filled: fill and border share one color with border width 0, so no outline shows, and
        // the text uses the contrast color in both states.
        ButtonStyle.Mode.Filled -> {
            when (state) {
                ButtonStyle.State.Enabled -> {
                    setCorners(
                        radiusTopLeft = params.radius,
                        radiusTopRight = params.radius,
                        radiusBottomLeft = params.radius,
                        radiusBottomRight = params.radius,
                        fillColor = params.enabledColor,
                        borderColor = params.enabledColor,
                        borderWidth = 0f
                    )
                    setTextColor(context.getColorCompat(params.contrastColor))
                }
                // Differs from Enabled only in using disabledColor for fill and border.
                ButtonStyle.State.Disabled -> {
                    setCorners(
                        radiusTopLeft = params.radius,
                        radiusTopRight = params.radius,
                        radiusBottomLeft = params.radius,
                        radiusBottomRight = params.radius,
                        fillColor = params.disabledColor,
                        borderColor = params.disabledColor,
                        borderWidth = 0f
                    )
                    setTextColor(context.getColorCompat(params.contrastColor))
                }
            }
        }
        // Outlined: the contrast color fills the inside, and the state color draws a border of
        // params.borderWidth (4f by default) and colors the text, so Enabled gives an enabledColor
        // border and text.
        ButtonStyle.Mode.Outlined -> {
            when (state) {
                ButtonStyle.State.Enabled -> {
                    setCorners(
                        radiusTopLeft = params.radius,
                        radiusTopRight = params.radius,
                        radiusBottomLeft = params.radius,
                        radiusBottomRight = params.radius,
                        fillColor = params.contrastColor,
                        borderColor = params.enabledColor,
                        borderWidth = params.borderWidth
                    )
                    setTextColor(context.getColorCompat(params.enabledColor))
                }
                ButtonStyle.State.Disabled -> {
                    setCorners(
                        radiusTopLeft = params.radius,
                        radiusTopRight = params.radius,
                        radiusBottomLeft = params.radius,
                        radiusBottomRight = params.radius,
                        fillColor = params.contrastColor,
                        borderColor = params.disabledColor,
                        borderWidth = params.borderWidth
                    )
                    setTextColor(context.getColorCompat(params.disabledColor))
                }
            }
        }
        // Clear: fill and border are both the transparent color resource with width 0, so only the
        // text color tells enabled from disabled.
        ButtonStyle.Mode.Clear -> {
            when (state) {
                ButtonStyle.State.Enabled -> {
                    setCorners(
                        radiusTopLeft = params.radius,
                        radiusTopRight = params.radius,
                        radiusBottomLeft = params.radius,
                        radiusBottomRight = params.radius,
                        fillColor = R.color.transparent_default_color,
                        borderColor = R.color.transparent_default_color,
                        borderWidth = 0f
                    )
                    setTextColor(context.getColorCompat(params.enabledColor))
                }
                ButtonStyle.State.Disabled -> {
                    setCorners(
                        radiusTopLeft = params.radius,
                        radiusTopRight = params.radius,
                        radiusBottomLeft = params.radius,
                        radiusBottomRight = params.radius,
                        fillColor = R.color.transparent_default_color,
                        borderColor = R.color.transparent_default_color,
                        borderWidth = 0f
                    )
                    setTextColor(context.getColorCompat(params.disabledColor))
                }
            }
        }
    }
}
