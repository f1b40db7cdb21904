/*
 * Serializable banner whose clearImage returns a copy with an empty image but the same promotion.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class Banner(val image: String, val pyos: Promotion) : Serializable {
    fun clearImage(): Banner {
        return Banner(
            image = "", pyos = pyos
        )
    }
}
