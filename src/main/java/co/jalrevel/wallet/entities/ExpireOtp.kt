/*
 * Wraps a single non-null otpCode in a Serializable value.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class ExpireOtp(val otpCode: String) : Serializable
