/*
 * Styles a button as outlined with the default blue enabled color by filling in the
 * ButtonStyleParams it is invoked with.
 */
package co.jalrevel.wallet.ui.detailPromotion

import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.ButtonStyleParams

object CongratsDialogStyle : (ButtonStyleParams) -> Unit {
  override fun invoke(params: ButtonStyleParams) {
    params.enabledColor = R.color.blue_default_color
    params.modeDefault = ButtonStyle.Mode.Outlined
  }
}
