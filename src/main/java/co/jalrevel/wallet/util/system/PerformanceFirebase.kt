/*
 * Holds three string constants, each value identical to its constant's name, so renaming one
 * changes its key.
 */
package co.jalrevel.wallet.util.system

object PerformanceFirebase {
    const val mobilAndroidEndPointAccounts = "mobilAndroidEndPointAccounts"
    const val mobilAndroidEndPointPromotions = "mobilAndroidEndPointPromotions"
    const val mobilAndroidEndPointUserProfileShow = "mobilAndroidEndPointUserProfileShow"

}
