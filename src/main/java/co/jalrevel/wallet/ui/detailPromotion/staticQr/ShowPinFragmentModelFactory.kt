/*
 * Returns the activity's coopcentralDetailViewModelFactory, reading the property again on every
 * call.
 */
package co.jalrevel.wallet.ui.detailPromotion.staticQr

import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.common.BaseActivity

internal class ShowPinFragmentModelFactory(private val baseActivity: BaseActivity): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return baseActivity.coopcentralDetailViewModelFactory
    }
}
