/*
 * Pairs a wallet status with a plain string payload; both are nullable.
 */
package co.jalrevel.wallet.entities

class VerifyCodeEmailResponse {
    var status: WalletStatusResponse? = null
    var data: String? = null
}
