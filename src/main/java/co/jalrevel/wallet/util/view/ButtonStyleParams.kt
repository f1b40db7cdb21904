/*
 * Holds styling inputs: colors and radius as resource ids, an Outlined border width, and the state
 * and mode a ButtonStyle starts with.
 */
package co.jalrevel.wallet.util.view

import co.jalrevel.wallet.R

data class ButtonStyleParams(
    var enabledColor: Int = R.color.blue_default_color,
    var disabledColor: Int = R.color.gray_cloudy_color,
    var contrastColor: Int = R.color.white_default_color,
    var radius: Int = R.dimen.default_radius_button,
    var borderWidth: Float = 4f,
    var stateDefault: ButtonStyle.State = ButtonStyle.State.Enabled,
    var modeDefault: ButtonStyle.Mode = ButtonStyle.Mode.Filled
)
