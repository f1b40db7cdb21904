/*
 * Back-press hook that returns a Boolean; FragmentWallet's default returns false.
 */
package co.jalrevel.wallet.common

interface OnBackPressed {
    fun onBackPressed(): Boolean
}
