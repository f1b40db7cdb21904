/*
 * Shows a toast titled with the bill-saved string and the bill name once the main view model's
 * promotions data emits. notifyBillSavedSuccess fetches the activity-scoped MainActivityViewModel
 * and registers the observer, which ignores the emitted resource's contents.
 */
package co.jalrevel.wallet.ui.promotionPurchase

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Injection
import co.jalrevel.wallet.common.main.MainActivityViewModel
import co.jalrevel.wallet.entities.Promotions
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.view.LocalNotification

class BillAlert(
    val billName: String,
    val activity: FragmentActivity
) {

    /**
     * Any emission triggers the toast, including a value already held when observation starts.
     */
    private val observerPromotions = Observer<Resource<Promotions.Data>> {
        LocalNotification.showCustomToast(
            activity.getString(R.string.bill_save_success_title),
            billName,
            activity
        )
    }

    fun notifyBillSavedSuccess() {
        val factory = Injection.mainViewModelFactory()
        val model = ViewModelProvider(activity, factory)
            .get(MainActivityViewModel::class.java)

        // Because the activity is the lifecycle owner, the toast only fires while it is at least
        // started.
        model.promotions.observe(activity, observerPromotions)
    }
}
