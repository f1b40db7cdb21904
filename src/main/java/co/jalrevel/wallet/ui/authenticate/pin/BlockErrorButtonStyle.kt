/*
 * Button style callback that applies the blue default colour and the outlined mode to the
 * ButtonStyleParams it is given.
 */
package co.jalrevel.wallet.ui.authenticate.pin

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams

internal object BlockErrorButtonStyle : (ButtonStyleParams) -> Unit {
    override fun invoke(params: ButtonStyleParams) {
        with(params) {
            enabledColor = R.color.blue_default_color
            modeDefault = ButtonStyle.Mode.Outlined
        }
    }
}
