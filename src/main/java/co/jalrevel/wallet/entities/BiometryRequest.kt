/*
 * Mutable holder pairing a base64 signature with its timestamp, both nullable.
 */
package co.jalrevel.wallet.entities

class BiometryRequest {
    var b64Signature: String? = null
    var timestamp: String? = null
}
