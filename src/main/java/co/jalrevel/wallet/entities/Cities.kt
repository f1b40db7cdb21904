/*
 * Wraps a list of City values in a single data object.
 */
package co.jalrevel.wallet.entities

data class Cities(
    val cities: List<City>
) {

}
