/*
 * Sets up a button's style by writing into the given ButtonStyleParams: the default blue as the
 * enabled color, and Outlined as the default mode.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams

internal object CheckVirtualDebitCardButtonStyle : (ButtonStyleParams) -> Unit {

    override fun invoke(params: ButtonStyleParams) {
        val params1 = params
        params1.enabledColor = R.color.blue_default_color
        params1.modeDefault = ButtonStyle.Mode.Outlined
    }
}
