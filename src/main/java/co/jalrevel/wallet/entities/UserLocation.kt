package co.jalrevel.wallet.entities

/**
 * Last known position of the user, stored as JSON by UserStorage. Any part may be missing.
 */
data class UserLocation(
    val latitude: Double?,
    val longitude: Double?,
    val city: String?
)
