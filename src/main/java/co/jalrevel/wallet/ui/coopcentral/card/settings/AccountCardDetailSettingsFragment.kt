/*
 * Shows a list of card setting actions and turns each tap into an Output passed to the view
 * model's output callback. It installs a child fragment factory before creation, so child
 * fragments get the same view model factory and the onFrontCardAction LiveData, which this
 * fragment later fills with a handler that maps front card modes to outputs. List items come from
 * the view model's items LiveData. The screen title and a default content block depend on
 * SystemStorage.flagVirtualDebitCard. Back navigation pops the activity back stack and then the
 * two authentication fragments.
 */
package co.jalrevel.wallet.ui.coopcentral.card.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.AccountCardDetailSettingsFragmentBinding
import co.jalrevel.wallet.extentions.setVisibleOrGone
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticateFingerprintFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.util.system.SystemStorage

/**
 * The constructor takes an argument, so the system cannot recreate this fragment through the
 * no-argument path; it has to be created through a FragmentFactory.
 */
class AccountCardDetailSettingsFragment(private val accountCardDetailSettingsViewModelFactory: AccountCardDetailSettingsViewModelFactory) :
    FragmentWallet("", R.layout.account_card_detail_settings_fragment) {

    /**
     * Holds the handler that child fragments call with a front card mode. It stays null until
     * onViewCreated sets it, so any call made before then finds no handler.
     */
    val onFrontCardAction: MutableLiveData<(CardDetailSettingsMode) -> Unit> by lazy {
        MutableLiveData<(CardDetailSettingsMode) -> Unit>()
    }
    var bind: AccountCardDetailSettingsFragmentBinding? = null
    /**
     * Scoped to this fragment, so the view model survives configuration changes but not removal of
     * the fragment.
     */
    private val model: AccountCardDetailSettingsViewModel by viewModels { accountCardDetailSettingsViewModelFactory }

    // Child fragments are created with the shared view model factory and the front card callback
    val factory = AccountCardDetailSettingsFragmentFactory(
        accountCardDetailSettingsViewModelFactory,
        onFrontCardAction
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because that call restores saved child fragments, and
        // restoring them uses this factory to pass in the constructor arguments.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(AccountCardDetailSettingsFragmentBinding.bind(view).apply { bind = this }) {
            listRecyclerView.layoutManager = LinearLayoutManager(context)

            val accountCardDetailSettingsAdapter = AccountCardDetailSettingsAdapter()
            // Each list item maps to the Output of the same name. If model.output has no value
            // yet, the tap is silently dropped.
            accountCardDetailSettingsAdapter.onCardAction = {
                when (it) {
                    is AccountCardDetailSettingsAdapter.Item.AccountLimits -> model.output.value?.invoke(
                        Output.AccountLimits
                    )
                    is AccountCardDetailSettingsAdapter.Item.LockCard -> model.output.value?.invoke(
                        Output.LockCard
                    )
                    is AccountCardDetailSettingsAdapter.Item.UnlockCard -> model.output.value?.invoke(
                        Output.UnlockCard
                    )
                    is AccountCardDetailSettingsAdapter.Item.CancelCard -> model.output.value?.invoke(
                        Output.CancelCard
                    )
                    is AccountCardDetailSettingsAdapter.Item.ChangeKey -> model.output.value?.invoke(
                        Output.ChangeKey
                    )
                    is AccountCardDetailSettingsAdapter.Item.FrequentQuestions -> model.output.value?.invoke(
                        Output.FrequentQuestions
                    )
                    is AccountCardDetailSettingsAdapter.Item.Config -> model.output.value?.invoke(
                        Output.Config
                    )
                }

            }

            // Seeds the adapter with the current items before it is attached, so the first layout
            // pass is not empty. After that, each emission replaces the whole list and redraws
            // every row.
            model.items.value?.let { accountCardDetailSettingsAdapter.items = it }
            listRecyclerView.adapter = accountCardDetailSettingsAdapter
            model.items.observe(viewLifecycleOwner) {
                accountCardDetailSettingsAdapter.items = it
                accountCardDetailSettingsAdapter.notifyDataSetChanged()
            }
            model.mode.observe(viewLifecycleOwner) {
                when (it) {
                    else -> {
                    }
                }
            }

            // A read-only associate number maps to Activate, AssignPin maps to AddPin and Request
            // maps to Request. CardDetails and AssociateNumberEdit send nothing.
            onFrontCardAction.value = {
                when (it) {
                    is CardDetailSettingsMode.CardDetails -> {
                    }
                    is CardDetailSettingsMode.AssociateNumberReadOnly -> model.output.value?.invoke(
                        Output.Activate
                    )
                    is CardDetailSettingsMode.AssociateNumberEdit -> {
                    }
                    is CardDetailSettingsMode.AssignPin -> model.output.value?.invoke(
                        Output.AddPin
                    )
                    is CardDetailSettingsMode.Request -> model.output.value?.invoke(
                        Output.Request
                    )
                }
            }

            accountCardDetailSettingsAdapter.notifyDataSetChanged()
            // Nested scrolling is off, so the list does not scroll on its own inside a scrolling
            // parent.
            listRecyclerView.isNestedScrollingEnabled = false
            // The default content is visible only when the virtual debit card flag is true and is
            // gone otherwise.
            contentDefault.setVisibleOrGone(SystemStorage.flagVirtualDebitCard)
        }
    }

    override fun onResume() {
        super.onResume()
        // When the flag is false the title is more_options, and when it is true the title is
        // card_debit_card.
        val title =
            getString(if (!SystemStorage.flagVirtualDebitCard) R.string.more_options else R.string.card_debit_card)
        setHasOptionsMenu(true)
        activity?.title = title
        walletAppCompatActivity?.addHomeUpButton()
        walletAppCompatActivity?.hideTab()
        walletAppCompatActivity?.toolsBarItemsVisibility(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // itself lives on.
        bind = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home returns whatever onBackPressed returns, which is true. Any other item returns false
        // so that other handlers can still process it.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else -> false
        }
    }

    override fun onBackPressed(): Boolean {
        // Cleared first, so the PIN screen does not bring up the keyboard during the pops that
        // follow.
        AuthenticatePinFragment.showKeyboard = false
        requireActivity().supportFragmentManager.popBackStackImmediate()

        AuthenticatePinFragment.popBackStackImmediate()
        AuthenticateFingerprintFragment.popBackStackImmediate()
        return true
    }

    /**
     * The actions sent to the view model's output handler. Request, Activate and AddPin come from
     * the front card handler, and all the others come from list taps.
     */
    sealed class Output {
        object Request : Output()
        object Activate : Output()
        object AddPin : Output()
        object ChangeKey : Output()
        object LockCard : Output()
        object UnlockCard : Output()
        object CancelCard : Output()
        object FrequentQuestions : Output()
        object AccountLimits : Output()
        object Config : Output()
    }

    companion object {
        const val TAG = "AccountCardDetailSettingsFragment"
    }
}
