/*
 * Creates the fragments the card coordinator can show, each wired to a view-model factory held by
 * this builder. A caller picks a screen either by Mode or by a fully qualified fragment class
 * name. The Mode overload turns the mode into a class name, and the String overload builds the
 * fragment, so both paths end in the same new… functions. Three factories default to instances
 * built on fresh MutableLiveData, while the PIN factory has no default and must be passed in.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard.ActivateCardViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.activateDebitCard.ActivateDebitCardFragment
import co.jalrevel.wallet.ui.coopcentral.card.requestForm.CardRequestFormFragment
import co.jalrevel.wallet.ui.coopcentral.card.requestForm.CardRequestFormViewModelFactory
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsFragment
import co.jalrevel.wallet.ui.coopcentral.card.settings.AccountCardDetailSettingsViewModelFactory
import co.jalrevel.wallet.ui.profile.PinFragment
import co.jalrevel.wallet.ui.profile.PinViewModelFactory

/**
 * Every fragment built here shares the one factory instance stored in its property. Two settings
 * fragments from the same builder therefore get the same factory and the LiveData it was given.
 */
class CardCoordinatorViewModelFragmentsBuilder(
    val accountCardDetailSettingsViewModelFactory: AccountCardDetailSettingsViewModelFactory = AccountCardDetailSettingsViewModelFactory(
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData(),
    ),
    val cardRequestFormViewModelFactory: CardRequestFormViewModelFactory = CardRequestFormViewModelFactory(
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData(),
    ),
    val pinViewModelFactory: PinViewModelFactory,
    val activateCardViewModelFactory: ActivateCardViewModelFactory = ActivateCardViewModelFactory(
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData(),
    )
) {
    fun newAccountCardDetailSettingsFragment() =
        AccountCardDetailSettingsFragment(accountCardDetailSettingsViewModelFactory)

    fun newCardRequestFormFragment() =
        CardRequestFormFragment(cardRequestFormViewModelFactory)

    fun newPinFragment() =
        PinFragment(pinViewModelFactory)

    fun newActivateDebitCardFragment() =
        ActivateDebitCardFragment(activateCardViewModelFactory)

    /**
     * Each Mode goes through the class-name lookup. For example, Mode.Pin becomes PinFragment's
     * class name and then newPinFragment(). The when is exhaustive over the sealed Mode, so adding
     * a Mode requires a branch here.
     */
    fun getFragmentInstance(mode: Mode): FragmentWallet? = when (mode) {
        Mode.CardDetailSettings -> getFragmentInstance(AccountCardDetailSettingsFragment::class.java.name)
        Mode.CardRequestForm -> getFragmentInstance(CardRequestFormFragment::class.java.name)
        Mode.Activate-> getFragmentInstance(ActivateDebitCardFragment::class.java.name)

        Mode.Pin -> getFragmentInstance(PinFragment::class.java.name)
    }

    /**
     * Any name outside the four listed classes returns null, leaving the caller to decide what to
     * show. A new fragment type also needs a branch here, or its Mode resolves to null.
     */
    fun getFragmentInstance(className: String): FragmentWallet? = when (className) {
        AccountCardDetailSettingsFragment::class.java.name -> newAccountCardDetailSettingsFragment()
        CardRequestFormFragment::class.java.name -> newCardRequestFormFragment()
        PinFragment::class.java.name -> newPinFragment()
        ActivateDebitCardFragment::class.java.name -> newActivateDebitCardFragment()
        else -> null
    }

    sealed class Mode {
        object CardDetailSettings : Mode()
        object CardRequestForm : Mode()
        object Pin : Mode()
        object Activate:Mode()
    }
}
