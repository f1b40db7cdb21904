/*
 * Names the stage of the card flow the settings screen is in and derives display values from it.
 * The four setup stages are data-less singletons, while CardDetails carries the enabled flag and
 * status details. Each property is an exhaustive when over the subtypes, so a new subtype must be
 * handled in each one.
 */
package co.jalrevel.wallet.ui.coopcentral.card.settings

import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.CardJalrevelStatusDetails
import co.jalrevel.wallet.util.system.Tools

sealed class CardDetailSettingsMode {
    object Request: CardDetailSettingsMode()
    object AssignPin: CardDetailSettingsMode()
    object AssociateNumberReadOnly: CardDetailSettingsMode()
    object AssociateNumberEdit: CardDetailSettingsMode()

    class CardDetails(val isEnabled: Boolean,
                      val details: CardJalrevelStatusDetails): CardDetailSettingsMode()

    /**
     * AssociateNumberEdit and CardDetails return 0 rather than a string resource.
     */
    val textResource: Int
        get() = when (this) {
            is Request -> R.string.card_request
            is AssignPin -> R.string.card_activate
            is AssociateNumberReadOnly -> R.string.card_activate
            is AssociateNumberEdit -> 0
            is CardDetails -> 0
        }

    /**
     * Gives an empty string for every mode except CardDetails, which formats the account balance
     * as currency.
     */
    fun accountBalance(account: Account?): String {
        return when (this) {
            is Request, is AssignPin, is AssociateNumberReadOnly, is AssociateNumberEdit -> ""
            is CardDetails -> Tools.getFormatedCurrency(
                String.format("%s", account?.balance)
            )
        }
    }

    /**
     * Only AssociateNumberEdit starts on page 1. The other setup modes use page 0, and CardDetails
     * has no page.
     */
    val actualPage: Int?
        get() = when (this) {
            is Request -> 0
            is AssignPin -> 0
            is AssociateNumberReadOnly -> 0
            is AssociateNumberEdit -> 1
            is CardDetails -> null
        }

    val visibleTab: Boolean
        get() = when (this) {
            is Request, is AssignPin, is AssociateNumberReadOnly, is AssociateNumberEdit -> false
            is CardDetails -> true
        }

    /**
     * Every setup mode counts as enabled; only CardDetails reads its own flag.
     */
    val isEnabledCard: Boolean
        get() = when (this) {
            is Request, is AssignPin, is AssociateNumberReadOnly, is AssociateNumberEdit -> true
            is CardDetails -> this.isEnabled
        }
}
