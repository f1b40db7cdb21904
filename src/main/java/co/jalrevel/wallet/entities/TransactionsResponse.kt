/*
 * Holds a nullable list of promotion purchases, which stays null until assigned.
 */
package co.jalrevel.wallet.entities

class TransactionsResponse {

    var promotionPurchases: ArrayList<PromotionPurchase>? = null

}
