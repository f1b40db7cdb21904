/*
 * Button styling function that sets the blue default color as the enabled color and outlined as
 * the default mode on the given parameters.
 */
package co.jalrevel.wallet.common.main

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams

object SuccessAlertButtonStyle : (ButtonStyleParams) -> Unit {
    override fun invoke(params: ButtonStyleParams) {
        params.enabledColor = R.color.blue_default_color
        params.modeDefault = ButtonStyle.Mode.Outlined
    }
}
