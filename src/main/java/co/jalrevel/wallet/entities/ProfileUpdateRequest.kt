/*
 * Carries the three non-null profile fields to update: email and names.
 */
package co.jalrevel.wallet.entities

data class ProfileUpdateRequest(
    val email: String,
    val firstName: String,
    val lastName: String
)
