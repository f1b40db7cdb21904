/*
 * Reads the card-creation feature flag from SystemStorage on every access, and uses it to decide
 * whether a section must be expanded.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import co.jalrevel.wallet.util.system.SystemStorage

class MobileCoopcentralCardCreationEnabledEvaluator {

    val mobileCoopcentralCardCreationEnabled: Boolean get() = with(SystemStorage) {
        val key = "mobileCoopcentralCardCreationEnabled"
        getFeatureFlagByName(key)
    }

    /**
     * A disabled flag forces true. An enabled flag returns the argument unchanged, so false stays
     * false.
     */
    fun mustExpanded(mustExpanded: Boolean): Boolean {
        return if (!mobileCoopcentralCardCreationEnabled) true else mustExpanded
    }

}
