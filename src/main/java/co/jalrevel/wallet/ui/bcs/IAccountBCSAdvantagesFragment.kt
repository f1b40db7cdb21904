/*
 * Implemented by the host activity; the fragment calls onNext when accept is tapped.
 */
package co.jalrevel.wallet.ui.bcs

interface IAccountBCSAdvantagesFragment {
    fun onNext(fragment: AccountBCSAdvantagesFragment)
}
