package co.jalrevel.wallet.extentions

/**
 * A point on screen, in pixels.
 */
data class CoordinateLayout(
    val x: Int,
    val y: Int
)
