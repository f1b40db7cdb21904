/*
 * Button style function that, when applied to ButtonStyleParams, sets the enabled color to the
 * default blue and the default mode to outlined.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams

internal object UnlockCardButtonStyle1 : (ButtonStyleParams) -> Unit {
    override fun invoke(params: ButtonStyleParams) {
        params.enabledColor = R.color.blue_default_color
        params.modeDefault = ButtonStyle.Mode.Outlined
    }
}
