/*
 * Answers whether the user may create certain account types or list P2P promotions. Each create
 * check needs both an AccountUtils id check and a named SystemStorage feature flag to be true; &&
 * skips reading the flag when the id check fails.
 */
package co.jalrevel.wallet.ui.menu.optionsPyosList.source

import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.util.AccountUtils
import co.jalrevel.wallet.util.system.SystemStorage

class TransferSource {

    fun canCreateTDeposit(): Boolean {
        return AccountUtils.userHasValidIdForCoopcentral() &&
            SystemStorage.getFeatureFlagByName("mobileCoopcentralAccountCreationEnabled")
    }

    fun canCreateTBCS(): Boolean {
        return AccountUtils.userHasValidIdForBCS() &&
            SystemStorage.getFeatureFlagByName("mobileBCSAccountCreationEnabled")
    }

    fun canCreateFIC(): Boolean {
        if (AccountUtils.userHasValidIdForAccount() &&
            SystemStorage.getFeatureFlagByName("mobileEnableAyvFic")
        ) {
            return true
        }
        return false
    }

    fun canListP2P(pyos: List<Promotion>): Boolean {
        // An empty list gives false; only an exact, case-sensitive "P2P" matches.
        return pyos.any { it.promotionType == "P2P" }
    }
}
