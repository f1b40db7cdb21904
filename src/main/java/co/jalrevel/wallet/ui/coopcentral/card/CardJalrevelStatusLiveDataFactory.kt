/*
 * A factory that returns a new, empty MutableLiveData for card status responses on every call, so
 * no two callers share a holder.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse

internal object CardJalrevelStatusLiveDataFactory : () -> MutableLiveData<CardJalrevelStatusResponse> {
    override fun invoke(): MutableLiveData<CardJalrevelStatusResponse> {
        return MutableLiveData()
    }
}
