/*
 * A button style callback that sets the enabled colour to the blue default and the mode to
 * outlined, the same values the activate and cancel styles set.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams

internal object LockCardButtonStyle : (ButtonStyleParams) -> Unit {
    override fun invoke(params: ButtonStyleParams) {
        params.enabledColor = R.color.blue_default_color
        params.modeDefault = ButtonStyle.Mode.Outlined
    }
}
