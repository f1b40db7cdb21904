package co.jalrevel.wallet.entities

/**
 * Body of the request that sends the verification code by WhatsApp.
 */
class VerifyWhatsappRequest(val phoneNumber: String)
