/*
 * Shows the back of a card and tints its container blue or gray from the enabled flag in the view
 * model. The view model comes from the factory passed to the constructor, so its LiveData belongs
 * to whoever built that factory. The view binding is kept both on the instance and in a companion
 * field shared by all instances, and both are cleared when the view is destroyed.
 */
package co.jalrevel.wallet.ui.coopcentral

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.CardDetailBackFragmentBinding
import co.jalrevel.wallet.extentions.getColorCompat

class CardDetailBackFragment constructor(val factoryViewModel: CardDetailBackViewModelFactory) :
    FragmentWallet(
        "",
        R.layout.card_detail_back_fragment
    ) {
    private val model: CardDetailBackViewModel by viewModels { factoryViewModel }

    var bind: CardDetailBackFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bind = CardDetailBackFragmentBinding.bind(view).also { this.bind = it }

        binding = bind

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed; true
        // picks the debit card blue and false picks gray.
        model.isEnabled().observe(viewLifecycleOwner) {
            bind.containerCardView.setCardBackgroundColor(if (it) getColorCompat(R.color.blue_virtual_debit_card_color) else getColorCompat(R.color.gray_cloudy_color))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared field is cleared only if this instance still owns it, so a newer instance's
        // binding stays in place.
        if (binding === bind) binding = null
        bind = null
    }

    companion object {
        const val TAG = "CardDetailBackFragment"
        /**
         * Shared by every instance; the most recently created view overwrites it.
         */
        var binding: CardDetailBackFragmentBinding? = null
    }
}
