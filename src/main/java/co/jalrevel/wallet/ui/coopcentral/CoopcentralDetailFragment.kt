/*
 * Shows an account's detail screen: its balance, a horizontal row of action items and a
 * recent-history area. When the view is created, the fragment asks the activity's repository for
 * the card status. On success it builds the action list, whose fourth item depends on that status
 * and on a stored feature flag. It may also start debit-card authentication once. A shared
 * MutableLiveData<Int> is handed to the child fragment factory, and each value posted to it
 * switches between the empty-history layout and the history frame.
 */
package co.jalrevel.wallet.ui.coopcentral

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.Authentication.Biometrics.BiometricAuthentication
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.FragmentCoopcentralDetailBinding
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.CardJalrevelStatus
import co.jalrevel.wallet.entities.CardJalrevelStatusResponse
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticateFingerprintFragment
import co.jalrevel.wallet.ui.coopcentral.authenticate.AuthenticatePinFragment
import co.jalrevel.wallet.ui.menu.promotionPurchaseHistory.MainHistoryFragment
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.SystemStorage
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel

/**
 * showDebitCard is a one-shot request: it is reset to false after it has triggered authentication.
 */
class CoopcentralDetailFragment(
    private val factoryViewModel: CoopcentralDetailViewModelFactory,
    private var showDebitCard: Boolean? = false
) : FragmentWallet("", R.layout.fragment_coopcentral_detail) {

    var bind: FragmentCoopcentralDetailBinding? = null
    /**
     * Although lazy, this is created during construction, because the factory field on the next
     * line reads it so that child fragments can post to it.
     */
    private val observer by lazy { MutableLiveData<Int>() }
    private val factory = CoopcentralDetailFragmentFactory(factoryViewModel.account, observer)
    private val model: CoopcentralDetailViewModel by viewModels { factoryViewModel }
    /**
     * Holds the card item from the most recent getListItems call and stays null until that call
     * runs.
     */
    var pyosItemDebitCard: PyosItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so that child fragments restored from saved state are
        // rebuilt through this factory, which supplies their constructor arguments.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind = FragmentCoopcentralDetailBinding.bind(view)
        val layoutManager = SpanningLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        val coopcentralRepositoryInstance = baseActivity?.cardCoordinatorViewModel?.coopcentralRepositoryInstance
        // The loader shown here is dismissed in both the success and error branches of
        // cardJalrevelStatus.
        baseActivity?.showLoaderWallet(R.string.loading)
        // An exception thrown while the status observer is being wired up is only printed.
        coopcentralRepositoryInstance?.getCoopcentralCardStatus {
            try {
                cardJalrevelStatus(it, layoutManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        model.balance.observe(viewLifecycleOwner) {
            bind?.txtValue?.text = it
        }
        bind?.txtSeeAll?.setOnClickListener(seeAllClickEvent())
        observer.observe(viewLifecycleOwner) { changeVisibility(it) }
    }

    private fun cardJalrevelStatus(
        cardJalrevelStatusResponse: MutableLiveData<Resource<CardJalrevelStatusResponse>>,
        layoutManager: SpanningLinearLayoutManager
    ) {
        // Observing with viewLifecycleOwner stops these callbacks once the view is destroyed.
        cardJalrevelStatusResponse.observe(viewLifecycleOwner) {
            if (it.resourceStatus == ResourceStatus.SUCCESS) {
                // Active and Locked produce the same item list. Any other status, or a missing
                // card, counts as not requested. When the flag is off, the card status has no
                // effect.
                val itemIcon = if (it.data?.card?.statusT == CardJalrevelStatus.Active || it.data?.card?.statusT == CardJalrevelStatus.Locked) {
                    if (!SystemStorage.flagVirtualDebitCard){
                        getListItems(IconCardType.FLAG_NOT_ENABLED)
                    }else{
                        getListItems(IconCardType.ACTIVE)
                    }
                } else {
                    if (!SystemStorage.flagVirtualDebitCard){
                        getListItems(IconCardType.FLAG_NOT_ENABLED)
                    }else {
                        getListItems(IconCardType.NOT_REQUESTED)
                    }
                }

                // This global flag is true only for Locked. A null card or any other status sets
                // it to false.
                IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD = it.data?.card?.statusT == CardJalrevelStatus.Locked

                val adapter = CoopcentralDetailAdapter(itemIcon)

                bind?.recyclerPaymentItem?.layoutManager = layoutManager
                bind?.recyclerPaymentItem?.adapter = adapter

                baseActivity?.dismissLoaderWallet()
                // pyosItemDebitCard was assigned by the getListItems call above. Clearing
                // showDebitCard keeps later emissions from reopening authentication.
                if (showDebitCard == true && SystemStorage.flagVirtualDebitCard) {
                    getGetAuthenticationDebitCard().invoke(pyosItemDebitCard!!)
                    showDebitCard = false
                }
            } else {
                // Every status other than SUCCESS ends here, and accepting the dialog pops this
                // fragment.
                val builder = AlertDialogJalrevel.Builder(requireContext())
                builder.setTitle(getString(R.string.error_alert))
                builder.setMessage(getString(R.string.cipher_error))
                builder.setPositiveButton(getString(R.string.accept)) {
                    onBackPressed()
                }
                baseActivity?.dismissLoaderWallet()
                builder.create()?.show()
            }
        }
    }

    // The empty-history layout is shown only when the observed value is exactly 0
    private fun changeVisibility(visibility: Int?) {
        if (visibility != null && visibility == 0) {
            bind?.emptyHistory?.root?.visibility = View.VISIBLE
            bind?.frameHistory?.visibility = View.GONE
            changeEnableView(bind?.txtLastTrasnsactions, false)
            changeEnableView(bind?.txtSeeAll, false)
        } else {
            bind?.emptyHistory?.root?.visibility = View.GONE
            bind?.frameHistory?.visibility = View.VISIBLE
            changeEnableView(bind?.txtLastTrasnsactions, true)
            changeEnableView(bind?.txtSeeAll, true)
        }
        // Values 1 to 4 grey out See All again after the else branch enabled it. For example, 3
        // shows the history frame with See All disabled, while 5 or null leaves everything
        // enabled.
        if (visibility != null && visibility >= 1 && visibility < 5) {
            changeEnableView(bind?.txtSeeAll, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Toolbar and tab setup runs on every resume, so it is restored when the user returns from
        // child screens.
        setHasOptionsMenu(true)
        walletAppCompatActivity?.addHomeUpButton()
        walletAppCompatActivity?.hideTab()
        walletAppCompatActivity?.toolsBarItemsVisibility(true)
        activity?.title = getString(R.string.deposit_jalrevel)
    }

    /**
     * Disabled views stay visible at 70% opacity and stop receiving clicks.
     */
    private fun changeEnableView(view: View?, enabled: Boolean = false) {
        view?.isEnabled = enabled
        view?.isClickable = enabled
        view?.alpha = when (enabled) {
            true -> 1f
            false -> 0.7f
        }
    }

    /**
     * Always returns four items. The call also writes pyosItemDebitCard and, for two of the card
     * types, the stored request-debit-card flag.
     */
    private fun getListItems(statusCard: IconCardType): List<PyosItem> {
        var cardTitle = ""
        var cardIcon = 0
        when (statusCard) {
            IconCardType.NOT_REQUESTED -> {
                cardTitle = getString(R.string.card_debit_card)
                cardIcon = R.drawable.ic_virtual_debit_card_request
                // NOT_REQUESTED stores true and ACTIVE stores false, while FLAG_NOT_ENABLED leaves
                // the stored value as it is.
                UserStorage.setRequestDebitCard(true)
            }
            IconCardType.FLAG_NOT_ENABLED -> {
                cardTitle = getString(R.string.more_options)
                cardIcon = R.drawable.discover
            }
            IconCardType.ACTIVE -> {
                cardTitle = getString(R.string.card_debit_card)
                cardIcon = R.drawable.ic_virtual_debit_card_internal_de
                UserStorage.setRequestDebitCard(false)
            }
            else -> {}
        }
        val cardIconDrawable = ContextCompat.getDrawable(requireContext(), cardIcon)
        // The same flag that chose the icon also chooses the tap action: authentication when it is
        // enabled, the more-options output otherwise.
        pyosItemDebitCard = PyosItem(cardTitle, cardIconDrawable,  null,
             if(SystemStorage.flagVirtualDebitCard) getGetAuthenticationDebitCard() else getGetShowMoreOptions() )

        // Image URLs come from stored promotions by id. A missing promotion gives a null URL
        // rather than an error.
        return listOf(
            PyosItem(
                getString(R.string.pyos_balance),
                null,
                UserStorage.getPromotionById("recarga-saldo")?.imageUrl,
                getGetShowPyosListCoopcentral()
            ),
            PyosItem(
                getString(R.string.pyos_transfer),
                null,
                UserStorage.getPromotionById("p2p")?.imageUrl,
                getGetShowPeerToPeerFragment()
            ),
            PyosItem(
                getString(R.string.pyos_cash_out),
                null,
                UserStorage.getPromotionById("retiros")?.imageUrl,
                getGetShowCashout()
            ),
            pyosItemDebitCard!!
        )
    }

    /**
     * Emits nothing unless both the account and the output callback currently hold values.
     */
    private fun getGetShowMoreOptions(): (pyosItem: PyosItem) -> Unit = {
        model.account.value?.let {
            model.output.value?.invoke(Output.DebitCard(it))
        }
    }

    /**
     * Fingerprint is used only when the device can start the biometric flow, the private key
     * exists and a successful biometric registration is recorded. Otherwise the PIN screen opens.
     * Both screens receive this fragment's view model.
     */
    private fun getGetAuthenticationDebitCard(): (pyosItem: PyosItem) -> Unit = {

        val context = requireContext()
        val canUseFingerprint = BiometricAuthentication(context).canInitBiometricFlow &&
                BiometricAuthentication.privateKeyStatusExist &&
                UserStorage.getBiometricAuthenticationSuccessRegistered()

        if (canUseFingerprint) {
            walletAppCompatActivity?.showFragment(
                AuthenticateFingerprintFragment.newInstance(model),
                "AuthenticateFingerprintFragment", true, false, baseActivity?.bindingAppBarMain
            )
        } else {
            walletAppCompatActivity?.showFragment(
                AuthenticatePinFragment.newInstance(model),
                "AuthenticatePinFragment", true, false, baseActivity?.bindingAppBarMain
            )
        }


    }
    /**
     * Does nothing when the promotion is absent or the host activity is not MainActivity.
     */
    private fun getGetShowCashout(): (pyosItem: PyosItem) -> Unit = {
        val pyos = UserStorage.getPromotionById("retiros")
        if (pyos != null) {
            (activity as? MainActivity)?.onSelectedPyos(pyos)
        }
    }
    /**
     * This action looks up a different promotion id from the one that supplies this item's image.
     */
    private fun getGetShowPyosListCoopcentral(): (pyosItem: PyosItem) -> Unit = {
        val pyos = UserStorage.getPromotionById("coopcentral_pyos_list")
        if (pyos != null) {
            (activity as? MainActivity)?.onSelectedPyos(pyos)
        }
    }

    private fun getGetShowPeerToPeerFragment(): (pyosItem: PyosItem) -> Unit = {
        (activity as? MainActivity)?.showPeerToPeerFragment("Coopcentral")
    }

    /**
     * Opens the history screen for the current account's name, which may be null.
     */
    private fun seeAllClickEvent() = View.OnClickListener {
        walletAppCompatActivity?.showFragment(
            MainHistoryFragment.newInstance(getString(R.string.nav_accounts), factoryViewModel.account.value?.name),
            MainHistoryFragment.TAG, true, false, baseActivity?.bindingAppBarMain
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every later view access goes through bind?., so callbacks arriving after this point do
        // nothing.
        bind = null
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns whether the activity's back stack actually popped an entry.
        if(item.itemId == android.R.id.home) return requireActivity().supportFragmentManager.popBackStackImmediate()
        return false
    }

    /**
     * Reports the back press as handled even when nothing was popped.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    /**
     * Events sent through the view model's output callback to whoever handles navigation.
     */
    sealed class Output {
        class DebitCard(val account: Account) : Output()
    }

    /**
     * Selects the title, icon and stored flag for the fourth action item.
     */
    enum class IconCardType {
        NOT_REQUESTED,
        FLAG_NOT_ENABLED,
        ACTIVE
    }


}
