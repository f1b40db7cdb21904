/*
 * Returns the same fragment it was built with on every call.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import androidx.fragment.app.Fragment

class ShowPinFragmentFragmentProducer(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
