/*
 * Bundles three non-null values: a slug, a destination payment account token and an Int amount.
 */
package co.jalrevel.wallet.entities

data class CreateUserCashinRequest(
        val pyosSlug: String,
        val destinationPaymentAccountToken: String,
        val amount: Int
)
