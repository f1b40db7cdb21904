package co.jalrevel.wallet.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony

/**
 * Hands the text of each incoming SMS (android.provider.Telephony.SMS_RECEIVED) to the listener
 * bound by the screen that waits for the verification code. With no listener bound, messages are
 * ignored.
 */
class SmsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val listener = listener ?: return
        // A long SMS arrives in parts; they are joined back into one text.
        val text = Telephony.Sms.Intents.getMessagesFromIntent(intent)
            ?.joinToString("") { it.messageBody.orEmpty() }
        if (!text.isNullOrEmpty()) listener.messageReceived(text)
    }

    companion object {
        private var listener: SmsListener? = null

        @JvmStatic
        fun bindListener(listener: SmsListener?) {
            this.listener = listener
        }
    }
}
