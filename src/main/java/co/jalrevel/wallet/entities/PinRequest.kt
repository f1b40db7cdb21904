/*
 * Carries a PIN and an optional biometric public key with its encoding.
 */
package co.jalrevel.wallet.entities

class PinRequest {
    var base64BiomPublicKey: String? = null

    var biomPublicKeyEncoding: String? = null

    var pin: String? = null
}
