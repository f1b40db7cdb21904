/*
 * Pairs a promotion payment method setting with an account.
 */
package co.jalrevel.wallet.entities

data class SettingAccount(
    val setting: Promotion.PaymentMethodSettings,
    val account: Account
)
