package co.jalrevel.wallet.extentions

/**
 * Class that holds the styles for a button.
 * @property backgroundRes The resource Id of the background drawable.
 * @property textColorRes The resource Id of the text color.
 */
data class ButtonStyleData(
    val backgroundRes: Int,
    val textColorRes: Int,
)
