/*
 * Holds a referral code, bonus amounts, banner text and a count, and only the count can be
 * reassigned.
 */
package co.jalrevel.wallet.entities

data class ReferralInfo(
    val referenceCode: String,
    val referenceBonificationAmount: String,
    val totalReferenceBonificationAmount: Int,
    var referenceCount: Int,
    val bannerTitle: String,
    val bannerBody: String,
    val referredBonificationAmount: Int
)
