/*
 * Shows a card as a two-page ViewPager2, with the front at page 0 and the back at page 1, and
 * copies the screen view model's LiveData into MutableLiveData fields that the child pages'
 * view-model factories observe. onCreate installs a child fragment factory before super.onCreate.
 * onViewCreated wires the observers, sizes the pager once the root lays out, and after a post
 * takes the child pages' static bindings to attach their buttons. The front button either offers
 * to request a card or calls seeBackInfo. seeBackInfo fetches the private card data, fills the
 * back page, flips to it and counts down before flipping back.
 */
package co.jalrevel.wallet.ui.coopcentral

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.common.IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD
import co.jalrevel.wallet.common.IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD
import co.jalrevel.wallet.databinding.CardDetailBackFragmentBinding
import co.jalrevel.wallet.databinding.CardDetailFrontFragmentBinding
import co.jalrevel.wallet.databinding.CardDetailSettingsFragmentBinding
import co.jalrevel.wallet.extentions.addCharAtIndex
import co.jalrevel.wallet.extentions.doOnRootViewLayout
import co.jalrevel.wallet.extentions.pxFromDpi
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.ui.coopcentral.card.CardDetailsSettingsPagerAdapter
import co.jalrevel.wallet.ui.coopcentral.card.CardDetailsSettingsPagerAdapterFactory
import co.jalrevel.wallet.ui.coopcentral.card.pager.CardDetailSettingsViewModel
import co.jalrevel.wallet.ui.coopcentral.card.pager.CardDetailSettingsViewModelFactory
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle
import co.jalrevel.wallet.util.view.CardFlipPageTransformer
import com.google.android.material.tabs.TabLayoutMediator

class CardDetailSettingsFragment(
    val factoryViewModel: CardDetailSettingsViewModelFactory
) : FragmentWallet("", R.layout.card_detail_settings_fragment) {

    private val model by viewModels<CardDetailSettingsViewModel> { factoryViewModel }
    var bind: CardDetailSettingsFragmentBinding? = null
    lateinit var newBind: CardDetailSettingsFragmentBinding
    /**
     * These fields are written only by this fragment and handed to the child view-model factories
     * below, so each page reads the values this fragment copies in from its own view model.
     */
    val cardDetailBackViewModelData: MutableLiveData<CardDetailBackViewModel.Data> by lazy { MutableLiveData() }
    val balance: MutableLiveData<String> by lazy { MutableLiveData() }
    val actionText: MutableLiveData<Int> by lazy { MutableLiveData() }
    val isEnabledCard: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val onFrontCardAction: MutableLiveData<(() -> Unit)> by lazy { MutableLiveData() }

    /**
     * Each lambda builds a fresh page fragment, but every page gets the same shared LiveData
     * instances, so recreated pages still see current values.
     */
    val cardDetailsSettingsPagerAdapterFactory: CardDetailsSettingsPagerAdapterFactory by lazy {
        CardDetailsSettingsPagerAdapterFactory(
            newCardDetailFrontFragment = {
                CardDetailFrontFragment(
                    CardDetailFrontViewModelFactory(
                        balance = balance,
                        actionText = actionText,
                        isEnabled = isEnabledCard,
                        onClick = onFrontCardAction
                    )
                )
            },
            newCardDetailBackFragment = {
                CardDetailBackFragment(
                    CardDetailBackViewModelFactory(
                        data = cardDetailBackViewModelData,
                        isEnabled = isEnabledCard
                    )
                )
            }
        )
    }

    /**
     * This is initialised eagerly during construction, which forces the lazy adapter factory, so
     * the child fragment factory and the pager adapter share one instance.
     */
    private val factory = CardDetailSettingsFragmentFactory(cardDetailsSettingsPagerAdapterFactory)

    private lateinit var adapter: CardDetailsSettingsPagerAdapter
    private var itemBindingFront: CardDetailFrontFragmentBinding? = null
    private var itemBindingBack: CardDetailBackFragmentBinding? = null

    /**
     * Runs the reveal countdown on the main thread. runnableCode holds the latest countdown so it
     * can be cancelled later.
     */
    val handler = Handler(Looper.getMainLooper())
    var runnableCode: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, because the super call restores child fragments,
        // and they have to be instantiated through this factory.
        childFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newBind = CardDetailSettingsFragmentBinding.bind(view)
        // newBind is used directly, while bind is nulled in onDestroyView so the observers'
        // bind?.root calls do nothing once the view is gone.
        bind = newBind
        adapter = CardDetailsSettingsPagerAdapter(requireActivity(), cardDetailsSettingsPagerAdapterFactory)
        newBind.cardViewPager.adapter = adapter
        val cardFlipPageTransformer = CardFlipPageTransformer()
        cardFlipPageTransformer.setScalable(
            scalable = false
        )
        newBind.cardViewPager.setPageTransformer(cardFlipPageTransformer)

        // Each observer copies the value into the shared field and then requests layout, so the
        // pager remeasures with the new page content.
        model.getAccountBalance().observe(viewLifecycleOwner) {
            balance.value = it
            bind?.root?.requestLayout()
        }
        model.getActionTextMode().observe(viewLifecycleOwner) { data ->
            actionText.value = data
            bind?.root?.requestLayout()
        }
        model.getBackData().observe(viewLifecycleOwner) { data ->
            cardDetailBackViewModelData.value = data
            bind?.root?.requestLayout()
        }

        // Only the emission matters here; the value itself is ignored.
        model.getVisiblePointsTab().observe(viewLifecycleOwner) {
            bind?.root?.requestLayout()
        }

        // Null pages are skipped, and the jump is made without animation.
        model.getActualPage().observe(viewLifecycleOwner) { actualPage ->
            actualPage?.let { newBind.cardViewPager.setCurrentItem(it, false) }
        }

        model.isEnabledCard().observe(viewLifecycleOwner) { data ->
            isEnabledCard.value = data
            bind?.root?.requestLayout()
            // Swiping is turned off on every emission, so page changes come only from code.
            newBind.cardViewPager.isUserInputEnabled = false
        }

        // The front button's action runs only when both the current mode and onActionClick are
        // non-null.
        onFrontCardAction.value = {
            model.mode.value?.let { model.onActionClick.value?.invoke(it) }
        }

        activity?.doOnRootViewLayout {
            // This variable holds the pager's width, which is reused as the width and scaled down
            // for the height.
            val cardViewPagerHeight = newBind.cardViewPager.width
            // The height is width / 1.55, with a lower bound of pxFromDpi(225f). For example, a
            // 1000 px width gives 645, and if the bound is 675 the height becomes 675.
            val desiredHeight = ((cardViewPagerHeight / 1.55).toInt()).let { proposalHeight ->
                val anHeight = this.pxFromDpi(225f).toInt()
                if (proposalHeight > anHeight) proposalHeight else anHeight
            }
            newBind.cardViewPager.layoutParams = newBind.cardViewPager.layoutParams.apply {
                height = desiredHeight
                width = cardViewPagerHeight
            }
        }

        // The empty tab configuration still links one indicator tab to each page.
        TabLayoutMediator(newBind.pointsTabLayout, newBind.cardViewPager) { _, _ -> }.attach()

        // The post defers until the pager has had a pass to create its pages, so the static
        // bindings of the child fragments are likely to be set.
        newBind.cardViewPager.post {
            itemBindingFront = CardDetailFrontFragment.binding
            itemBindingBack = CardDetailBackFragment.binding

            itemBindingFront?.btnSeeInfo?.setOnClickListenerDebounce {
                // The label is compared with card_request ignoring case. A match means there is no
                // card yet, so the request dialog is shown instead of the card details.
                if ((itemBindingFront?.btnSeeInfo?.text as String)
                        .equals(getString(R.string.card_request), true)
                ) {
                    val alertDialog = AlertDialogJalrevel.Builder(requireContext())
                        .setTitle(getString(R.string.request_debit_card_title))
                        .setMessage(getString(R.string.request_debit_card_description))
                        .setPositiveButton(getString(R.string.accept)) {
                            // Activation is sent with identificationIssuedAt from the stored user
                            // data.
                            baseActivity?.cardCoordinatorViewModel?.activateDebitCard(
                                UserStorage.getUserData().identificationIssuedAt
                            )
                        }
                        .setNegativeButtonStyleParams { params ->
                            params.enabledColor = R.color.blue_default_color
                            params.modeDefault = ButtonStyle.Mode.Outlined
                        }
                        .setNegativeButton(getString(R.string.cancel))
                        .create()
                    alertDialog?.show()
                } else {
                    seeBackInfo()
                }
            }
            itemBindingBack?.btnCopyInfo?.apply {
                compoundDrawablePadding =
                    this@CardDetailSettingsFragment.resources.getDimension(co.jalrevel.wallet.R.dimen._5sdp).toInt()
            }
            // The card number is copied without its spaces, and the button label switches to
            // copied_info until the countdown restores copy_info.
            itemBindingBack?.btnCopyInfo?.setOnClickListenerDebounce {
                val clipboard =
                    baseActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText(
                    "label", itemBindingBack?.cardNumberTextView?.text.toString()
                        .replace(" ", "")
                )
                clipboard.setPrimaryClip(clip)
                itemBindingBack?.btnCopyInfo?.text = getString(co.jalrevel.wallet.R.string.copied_info)
            }
        }
        // A limit of 2 keeps both pages alive, so neither binding is dropped while the other page
        // is showing.
        newBind.cardViewPager.offscreenPageLimit = 2
    }

    private fun seeBackInfo() {
        // Card details are not shown while the virtual debit card is frozen
        if(IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD){
            return
        }
        baseActivity?.showLoaderWallet(R.string.loading)
        baseActivity?.cardCoordinatorViewModel?.coopcentralRepositoryInstance?.getCoopcentralCardPrivateInfo {
            // Existing observers are removed first, so repeated taps on the same LiveData do not
            // stack handlers that each fill the card and start a countdown.
            it.removeObservers(viewLifecycleOwner)
            it.observe(viewLifecycleOwner) { resource ->
                when (resource.resourceStatus) {
                    // The loader is dismissed on success. The details are filled only if the
                    // freeze action flag is set or the status flag is clear, checked again at the
                    // moment the result arrives.
                    ResourceStatus.SUCCESS -> {
                        baseActivity?.dismissLoaderWallet()
                        if(IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD || !IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD){
                            try {
                                // A null number becomes an empty string through formatNumberCard.
                                itemBindingBack?.cardNumberTextView?.text =
                                    formatNumberCard(resource.data?.privateData?.cardNumber)
                                itemBindingBack?.nameTextView?.text =
                                    UserStorage.getUserData().completeName
                                itemBindingBack?.expirationTextView?.text =
                                    resource.data?.privateData?.expirationDate
                                // The expiration date is also saved to UserStorage, not only
                                // displayed.
                                UserStorage.setDebitCardExpirationDate(resource.data?.privateData?.expirationDate)
                                itemBindingBack?.codeTextView?.text =
                                    resource.data?.privateData?.cvv
                                // This flips to the back page with animation, since the observer
                                // at 122 disables swiping.
                                newBind.cardViewPager.setCurrentItem(1)
                                // Any earlier countdown is cancelled first, so two countdowns
                                // never decrement the label at once.
                                runnableCode?.let { old -> handler.removeCallbacks(old) }
                                // The countdown starts at 61 because each run decrements before
                                // display. The first tick shows 60, and later ticks follow at 1000
                                // ms intervals until 0 is shown about 60 seconds later.
                                var time = 61
                                runnableCode = object : Runnable {
                                    override fun run() {
                                        try {
                                            time--
                                            itemBindingBack?.btnCountdown?.text =
                                                "${this@CardDetailSettingsFragment.getString(R.string.hide_info_count)} $time"
                                            // Setting the freeze action flag ends the countdown
                                            // early on the next tick.
                                            if (time > 0 && !IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD) {
                                                handler.postDelayed(this, 1000)
                                            } else {
                                                // On finishing, the code returns to the front page,
                                                // resets the copy label and drops pending callbacks.
                                                // It also clears the action flag, so a later reveal
                                                // runs the full countdown.
                                                newBind.cardViewPager.setCurrentItem(0)
                                                itemBindingBack?.btnCopyInfo?.text = this@CardDetailSettingsFragment.getString(co.jalrevel.wallet.R.string.copy_info)
                                                handler.removeCallbacks(this)
                                                handler.removeMessages(0)
                                                IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD = false
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                }
                                runnableCode?.let { handler.post(it) }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        // Every status other than SUCCESS shows cipher_error, and Accept leaves
                        // the screen through onBackPressed.
                        val builder =
                            AlertDialogJalrevel.Builder(this@CardDetailSettingsFragment.context).apply {
                                setTitle(R.string.error_alert)
                                setMessage(R.string.cipher_error)
                                setPositiveButton(R.string.accept) {
                                    this@CardDetailSettingsFragment.onBackPressed()
                                }
                            }
                        baseActivity?.dismissLoaderWallet()
                        val alertDialog = builder.create()
                        alertDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Each index counts the spaces inserted before it. If each call inserts at its index,
     * "1234567812345678" becomes "1234 5678 1234 5678". A null value yields "".
     */
    private fun formatNumberCard(value: String?): String {
        var out = value

        out = out?.addCharAtIndex(' ', 4)
        out = out?.addCharAtIndex(' ', 9)
        out = out?.addCharAtIndex(' ', 14)

        return out ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The running countdown is removed here so it does not touch pages after the view is
        // destroyed.
        bind = null
        runnableCode?.let {
            handler.removeCallbacks(it)
        }
    }

    companion object {
        const val TAG: String = "CardDetailSettingsFragment"
    }
}
