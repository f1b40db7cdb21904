/*
 * Wraps a custom wallet spinner in a fragment that shows the chosen item as an inflated card above
 * the spinner. Selecting an item, whether by user pick, position, value or as the default in
 * setItems, routes through updateUIForSelectedItem and saveSelectedItem. For accounts, the account
 * view model is asked to load that account, and its observer re-renders the card with the loaded
 * account. The binding exists only between onCreateView and the view's destruction, and init must
 * run after the view exists because it observes with viewLifecycleOwner.
 */
package co.jalrevel.wallet.util.view

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.AccountItemBinding
import co.jalrevel.wallet.databinding.AccountItemCardViewBinding
import co.jalrevel.wallet.databinding.AccountItemWidgetPaymentMethodBinding
import co.jalrevel.wallet.databinding.AddPaymentMethodItemBinding
import co.jalrevel.wallet.databinding.LabelItemBinding
import co.jalrevel.wallet.databinding.MaterialbetterspinnerItemBinding
import co.jalrevel.wallet.databinding.PeerToPeerItemBinding
import co.jalrevel.wallet.databinding.WalletSpinnerFragmentBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.ui.menu.accounts.AccountsViewModel
import co.jalrevel.wallet.util.system.Tools

class WalletSpinnerFragment : FragmentWallet() {

    /**
     * Set in onCreateView; the binding getter throws until then.
     */
    private var _binding: WalletSpinnerFragmentBinding? = null
    val binding: WalletSpinnerFragmentBinding get() = _binding!!
    private var accountsViewModel: AccountsViewModel? = null
    /**
     * Assigning this re-renders the selected card: it clears the container, and null leaves it
     * empty.
     */
    private var itemInUI: ItemAdapter? = null
        set(it) {
            field = it
            binding.selectedItemView.removeAllViews()
            if (it == null) return
            val inflater = LayoutInflater.from(context)

            // Root view id of each item layout mapped to the binding that inflates it
            val layoutBindings = mapOf(
                R.id.container_account_item to { AccountItemBinding.inflate(inflater, null, false) },
                R.id.container_account_item_widget_payment_method to { AccountItemWidgetPaymentMethodBinding.inflate(inflater, null, false) },
                R.id.container_account_item_card_view to { AccountItemCardViewBinding.inflate(inflater, null, false) },
                R.id.operator_container to { MaterialbetterspinnerItemBinding.inflate(inflater, null, false) },
                R.id.container_add_payment_method_item to { AddPaymentMethodItemBinding.inflate(inflater, null, false) },
                R.id.container_label_item to { LabelItemBinding.inflate(inflater, null, false) },
                R.id.container_peerToPeer_item to { PeerToPeerItemBinding.inflate(inflater, null, false) }
            )

            // The item layout is inflated once only to read its root view id, and that id picks
            // which binding to inflate again for display; a layout whose root id is not in the map
            // yields no binding.
            val itemBinding = layoutBindings[inflater.inflate(it.layoutId, null).id]?.invoke()

            // The factory picks a view holder for the binding, and bind fills it with the item's
            // value.
            val vh = if (itemBinding != null) ViewHolderFactory<Any>().createViewHolder(itemBinding) else null

            vh?.bind(it.value)

            binding.selectedItemView.addView(vh?.itemView)
        }

    private fun init() {
        // Scoped to this fragment, so the observer below only sees account loads started through
        // this fragment's view model.
        accountsViewModel = ViewModelProvider(this).get(AccountsViewModel::class.java)
        accountsViewModel?.singleAccount?.observe(viewLifecycleOwner, singleAccountObserver)
    }

    /**
     * When view is created, inflate the binding.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = WalletSpinnerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * OnViewCreated , startup process
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // A set onSelectPlaceViewHolder replaces the default behaviour, so tapping the card then
        // never opens the drop-down.
        binding.selectedItemViewContainer.setOnClickListener {
            onSelectPlaceViewHolder?.invoke(itemInUI)
            if (onSelectPlaceViewHolder == null) {
                val metrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                // The keyboard is hidden before opening the list only on displays taller than this
                // pixel threshold.
                if (metrics.heightPixels > 1500) {
                    Tools.hideKeyboard(activity as Activity?)
                }
                showDropDown()
            }
        }
        // A listener set earlier through setOnItemClickListener is kept; otherwise a pick both
        // renders and saves the item.
        if (binding.walletSpinner.onSelectedItem == null) {
            binding.walletSpinner.onSelectedItem = {
                updateUIForSelectedItem(it)
                saveSelectedItem(it)
            }
        }
    }

    var onSelectPlaceViewHolder: ((ItemAdapter?) -> Unit)? = null

    fun showDropDown() {
        // Posted to the view's queue so the list opens after the current click has finished.
        binding.walletSpinner.post { binding.walletSpinner.showDropDown() }
    }

    fun updateUIForSelectedItem(item: ItemAdapter?) {
        itemInUI = item
    }

    /**
     * With selectFirst, positionSelected must be a valid index into itemList, since the list is
     * indexed directly.
     */
    fun setItems(
            itemList: ArrayList<ItemAdapter>,
            resource: Int,
            selectFirst: Boolean = true,
            positionSelected: Int = 0
    ) {
        binding.walletSpinner.setItems(itemList, resource)
        if (selectFirst) {
            selectItemByPosition(positionSelected)
            saveSelectedItemByPosition(positionSelected)
            // Only accounts outside the two excluded payment methods trigger a balance load.
            if (itemList[positionSelected].value is Account) {
                if ((itemList[positionSelected].value as Account).paymentMethod != "CreditCard" &&
                        (itemList[positionSelected].value as Account).paymentMethod != "PSE"
                ) {
                    accountsViewModel?.singleAccount(
                            (itemList[positionSelected].value as Account).token
                    )
                }
            }
        }
    }

    fun setHintTitleSpinner(resource: Int) {
        binding.hintSpinner.setText(resource)
        binding.hintSpinner.visibility = View.VISIBLE
    }

    /**
     * Add validator method
     *
     * @param message the message to be shown if the input is empty
     */
    fun setupFieldValidators(message: Int) {
        binding.walletSpinner.addValidator(Tools.getNotEmptyValidator(getString(message)))
    }

    /**
     * Validate if the field passes the validation rules
     */
    fun validate(): Boolean {
        // Fails when the spinner's validators fail or when no item has been saved, even if text is
        // shown.
        return binding.walletSpinner.validate() && getSavedSelectItem() != null
    }

    // Shows the fetched balance of the account currently displayed
    private val singleAccountObserver = Observer<Account?> {
        // Skips updates that arrive once the fragment is detached, since getString and the binding
        // need it.
        if (context == null) return@Observer
        if (it == null) return@Observer
        // Only applies when the loaded account equals the one shown, so a late result for an
        // earlier pick is ignored.
        if (itemInUI?.value == it && it.paymentMethod != "CreditCard" && it.paymentMethod != "PSE") {
            it.showBalance = "show"
            // Keeps the display name from the saved item rather than the loaded account.
            it.displayName = (binding.walletSpinner.getSavedSelectItem()?.value as Account).displayName
            updateUIForSelectedItem(ItemAdapter("CHOICE_PAYMENT_METHOD", R.layout.account_item_widget_payment_method, it))
        }
    }

    fun setOnItemClickListener(onItemClickListener: ((ItemAdapter) -> Unit)) {
        binding.walletSpinner.onSelectedItem = onItemClickListener
    }

    fun setOnSavedSelectedValue(onSavedSelectValue: ((ItemAdapter?) -> Unit)) {
        binding.walletSpinner.onSavedSelectedItem = onSavedSelectValue
    }

    fun saveSelectedItem(itemAdapter: ItemAdapter?) {
        // For a loadable account, the card is shown at once with a loading balance, while the load
        // started here fills it in later through the observer.
        if (itemAdapter != null && itemAdapter.value is Account) {
            if ((itemAdapter.value as Account).paymentMethod != "CreditCard" &&
                    (itemAdapter.value as Account).paymentMethod != "PSE"
            ) {
                accountsViewModel?.singleAccount((itemAdapter.value as Account).token)
                (itemAdapter.value as Account).showBalance = if ((itemAdapter.value as Account).paymentMethod == "Compensar") "" else getString(R.string.loading)
                updateUIForSelectedItem(ItemAdapter("CHOICE_PAYMENT_METHOD", R.layout.account_item_widget_payment_method, itemAdapter.value))
                (itemAdapter.value as Account).showBalance = ""

                binding.walletSpinner.saveSelectedItem(ItemAdapter("CHOICE_PAYMENT_METHOD", R.layout.account_item_widget_payment_method, itemAdapter.value))
            }
        }

        // Runs for every input, including null and non-account items, after any account-specific
        // save above.
        binding.walletSpinner.saveSelectedItem(itemAdapter)
    }

    fun getSavedSelectItem(): ItemAdapter? {
        return binding.walletSpinner.getSavedSelectItem()
    }

    fun <T> getSavedSelectItemValue(): T? {
        // The cast is unchecked, so a wrong T only fails where the caller uses the value.
        return binding.walletSpinner.getSavedSelectItem()?.value as T?
    }

    fun saveSelectedItemByValue(value: Any) {
        binding.walletSpinner.saveSelectedItemByValue(value)
    }

    private fun saveSelectedItemByPosition(position: Int) {
        binding.walletSpinner.saveSelectedItemByPosition(position)
    }

    fun selectItemByPosition(position: Int) {
        // A position the spinner cannot resolve returns null, and then nothing is rendered or
        // saved.
        binding.walletSpinner.selectItemByPosition(position)?.let {
            updateUIForSelectedItem(it)
            saveSelectedItem(it)
        }
    }

    fun selectItem(itemAdapter: ItemAdapter?) {
        if (itemAdapter != null) {
            // Unlike selectItemByPosition, this renders the item but does not save it or start a
            // balance load.
            binding.walletSpinner.selectItem(itemAdapter)
            updateUIForSelectedItem(itemAdapter)
        }
    }

    fun selectItemByValue(value: Any?) {
        if (value != null) {
            // Whatever the spinner returns is rendered, so a value it cannot find clears the card.
            updateUIForSelectedItem(binding.walletSpinner.selectItemByValue(value))
        }
    }

    fun getItems(): ArrayList<ItemAdapter> {
        return binding.walletSpinner.getItems()
    }
}
