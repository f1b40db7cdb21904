package co.jalrevel.wallet.entities

/**
 * Body of the redeem-code request.
 */
class ReferenceCode(val referenceCode: String)
