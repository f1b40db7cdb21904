package co.jalrevel.wallet.extentions

import java.io.Serializable

// Class that represents the corners of a rounded rectangle
data class Corners(
    val topLeft: Float? = null,
    val topRight: Float? = null,
    val bottomLeft: Float? = null,
    val bottomRight: Float? = null
): Serializable
