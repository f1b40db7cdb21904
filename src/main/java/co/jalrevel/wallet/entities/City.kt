package co.jalrevel.wallet.entities

/**
 * A city of a department, shown in the card request form by its name and sent by its id.
 */
data class City(
    val id: String,
    val name: String
)
