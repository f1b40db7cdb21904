/*
 * Lets SuccessBCSCreatedFragment pass itself to a handler through onNext.
 */
package co.jalrevel.wallet.ui.bcs

interface ISuccessBCSCreatedFragment {
    fun onNext(fragment: SuccessBCSCreatedFragment)
}
