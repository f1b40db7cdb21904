package co.jalrevel.wallet.common

/**
 * Receives the text of an incoming SMS from SmsReceiver.
 */
interface SmsListener {
    fun messageReceived(messageText: String)
}
