/*
 * Launches the card.io scanner and turns its returned Intent into the app's CreditCard entity.
 * startScanCreditCard starts the scan under request code SCAN_CREDIT_CARD, and the returned data
 * is then handed to onActivityResultScanCreditCard, which yields a CreditCard or null.
 */
package co.jalrevel.wallet.ui.menu.accounts.creditcardapi

import android.content.Intent

import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities.CreditCard

import io.card.payment.CardIOActivity
import io.card.payment.CreditCard as CardIOCreditCard

object Jalrevel {
    const val SCAN_CREDIT_CARD = 1126

    const val SCAN_CREDIT_CARD_OK = 13274388

    @JvmStatic
    fun startScanCreditCard(activity: WalletAppCompatActivity) {
        // Extras make card.io demand CVV and expiry, read expiry from the camera, and skip both
        // manual entry and the confirmation screen.
        val intent = Intent(activity, CardIOActivity::class.java)
                .putExtra("io.card.payment.useCardIOLogo", true)
                .putExtra("io.card.payment.requireCVV", true)
                .putExtra("io.card.payment.requireExpiry", true)
                .putExtra("io.card.payment.scanExpiry", true)
                .putExtra("io.card.payment.suppressManual", true)
                .putExtra("io.card.payment.suppressConfirmation", true)
        activity.startActivityForResultCompat(activity, intent, SCAN_CREDIT_CARD)
    }

    @JvmStatic
    fun onActivityResultScanCreditCard(data: Intent?): CreditCard? {
        // Null data gives null; an invalid expiry becomes two empty strings, and a null CVV
        // becomes an empty string.
        return data?.run {
            try {
                val scanResult = getParcelableExtra<CardIOCreditCard>("io.card.payment.scanResult")
                // A missing scan result throws here and is reported as null below
                CreditCard(scanResult!!.formattedCardNumber
                        , if (scanResult.isExpiryValid) "" + scanResult.expiryYear else ""
                        , if (scanResult.isExpiryValid) "" + scanResult.expiryMonth else ""
                        , scanResult.cvv ?: "")
            } catch (e: java.lang.Exception) {
                null
            }
        }
    }

    const val SANDBOX = 1000
    const val PRODUCTION = 2000
}
