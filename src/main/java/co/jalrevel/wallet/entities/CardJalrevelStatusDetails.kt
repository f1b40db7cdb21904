/*
 * Serializable card status holder whose raw status string can be replaced through setStatus;
 * statusT parses it again on every read.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class CardJalrevelStatusDetails(
    val token: String?,
    val lastFour: String?,
    private var status: String
) : Serializable {

    fun setStatus(status: String) {
        this.status = status
    }

    val statusT: CardJalrevelStatus get() {
        return CardJalrevelStatus.statusT(status)
    }

}
