/*
 * Card details passed between the scanner and the account screens; holder fields default to empty,
 * token to null.
 */
package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities

data class CreditCard(val ccNumber: String,
                      val expirationMonth: String,
                      val expirationYear: String,
                      val cvv: String,
                      val cardholderName: String = "",
                      val cardholderIdentificationNumber: String = "",
                      val mpTokenId: String? = null)
