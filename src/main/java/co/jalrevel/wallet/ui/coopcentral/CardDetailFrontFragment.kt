/*
 * Renders the front of a card from LiveData in a view model built by the injected factory: the
 * balance and its labels, the button's background and the card color by enabled state, and a click
 * that runs the current callback. Each created view's binding is kept on the instance and in a
 * shared companion field, and both are released when the view is destroyed.
 */
package co.jalrevel.wallet.ui.coopcentral

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.CardDetailFrontFragmentBinding
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage

/**
 * The factory is a constructor argument, so the framework cannot recreate this fragment through a
 * no-arg constructor; a FragmentFactory has to supply it.
 */
class CardDetailFrontFragment(val factoryViewModel: CardDetailFrontViewModelFactory) :
    FragmentWallet("", R.layout.card_detail_front_fragment) {

    companion object {
        const val TAG = "CardDetailFrontFragment"
        /**
         * Shared by every instance; holds the binding of the most recently created view until that
         * view is destroyed.
         */
        var binding: CardDetailFrontFragmentBinding? = null
    }

    var bind: CardDetailFrontFragmentBinding? = null
    private val model: CardDetailFrontViewModel by viewModels { factoryViewModel }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bind = CardDetailFrontFragmentBinding.bind(view).also { this.bind = it }
        binding = bind
        // The callback is read at click time, so a lambda posted later takes effect without
        // rebinding; a null value makes the click do nothing.
        bind.containerCardView.setOnClickListener { model.onClick.value?.invoke() }

        model.balance.observe(viewLifecycleOwner) { balance ->
            val showBalance = balance.textOrNull() != null
            bind.balanceTextView.setVisibleOrGone(showBalance)
            bind.balanceTitleTextView.setVisibleOrGone(showBalance)
            bind.balanceTextView.text = balance

            // When both storage flags hold, the balance views are hidden but keep their space, and
            // the button shows the card request label.
            if (SystemStorage.flagVirtualDebitCard && UserStorage.getRequestDebitCard()) {
                bind.balanceTitleTextView.visibility = View.INVISIBLE
                bind.balanceTextView.visibility = View.INVISIBLE
                bind.btnSeeInfo.text = getString(R.string.card_request)
            } else {
                bind.balanceTitleTextView.visibility = View.VISIBLE
                bind.balanceTextView.visibility = View.VISIBLE
                bind.btnSeeInfo.text = getString(R.string.see_info)
            }
        }

        model.actionText.observe(viewLifecycleOwner) {
            // Only the emission matters here: the Int is never read, and the card is laid out
            // again with its current params.
            bind.containerCardView.layoutParams = bind.containerCardView.layoutParams as? ViewGroup.MarginLayoutParams
            bind.containerCardView.requestLayout()
        }

        model.isEnabled.observe(viewLifecycleOwner) {
            if (it) {
                bind.btnSeeInfo.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corners_button)
            } else {
                bind.btnSeeInfo.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corners_button_disabled)
            }

            val color = if (it) {
                getColorCompat(R.color.blue_virtual_debit_card_color)
            } else {
                getColorCompat(R.color.gray_debit_card_color)
            }

            bind.containerCardView.setCardBackgroundColor(color)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps the shared field if another view's binding has already replaced
        // it.
        if (binding === bind) binding = null
        bind = null
    }
}
