/*
 * Data class that pairs a nullable wallet status with a nullable Data payload.
 */
package co.jalrevel.wallet.entities

data class VerifyCodeResponse(
    var status: WalletStatusResponse?,
    var data: Data?
)
