/*
 * Request carrying a single integer amount; as a plain class it has no data-class equality.
 */
package co.jalrevel.wallet.entities

class CcValidationRequest(val amount: Int)
