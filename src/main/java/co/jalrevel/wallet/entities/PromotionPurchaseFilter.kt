/*
 * Filters purchases down to those with one of seven listed statuses.
 */
@file:JvmName("PromotionPurchaseFilter")

package co.jalrevel.wallet.entities

fun List<PromotionPurchase>.promotionPurchaseHistoric() : List<PromotionPurchase> {
    return this.toMutableList().filter {
        // Matching is exact and case-sensitive, so any other status is dropped from the result.
        it.status == "reverted" ||
        it.status == "delivered" ||
        it.status == "manual_charge_verification_required" ||
        it.status == "manual_delivery_validation_required" ||
        it.status == "manual_refund_verification_required" ||
        it.status == "paid" ||
        it.status == "pending"
    }
}
