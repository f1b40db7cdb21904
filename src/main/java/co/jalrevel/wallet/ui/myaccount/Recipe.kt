/*
 * One account menu row: an Identifier that optionListener branches on, a title shown as text, and
 * an image resource that CustomAdapter loads.
 */
package co.jalrevel.wallet.ui.myaccount

data class Recipe(
    val id: Identifier,
    val title: String,
    val image: Int,
) {
    sealed class Identifier {
        object Profile : Identifier()
        object Security : Identifier()
        object Help : Identifier()
        object Share : Identifier()
        object About : Identifier()
        object Logout : Identifier()
        object Merchant : Identifier()
        object DeleteAccount : Identifier()
    }
}
