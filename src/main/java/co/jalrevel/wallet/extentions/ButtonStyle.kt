package co.jalrevel.wallet.extentions

import co.jalrevel.wallet.R

/**
 * Class that holds the styles for a button.
 * @param enabled The style for when the button is enabled.
 * @param disabled The style for when the button is disabled.
 */
data class ButtonStyle(
    val enabled: ButtonStyleData = ButtonStyleData(R.drawable.button_not_outlined_blue, R.color.white_default_color),
    val disabled: ButtonStyleData = ButtonStyleData(R.drawable.button_outlined_gray, R.color.gray_default_color)
)
