/*
 * Parses incoming deep-link and QR URIs into state held in the companion object, which the app
 * then reads through its getters. Internal links carry a URL-safe Base64 JSON Payload as their
 * last path segment, which is decoded along with a slug and a product id. Payment links carry a
 * slug and an optional amount, from which a transfer Payload is built. All fields are static and
 * only the matching branch overwrites them, so callers must run an analyze method before reading.
 * Values from an earlier link persist until clean() clears them or another link replaces them.
 */
package co.jalrevel.wallet.util.analytics

import android.net.Uri
import android.util.Base64
import androidx.annotation.StringDef
import co.jalrevel.wallet.entities.Payload
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.UserStorage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.io.UnsupportedEncodingException
import kotlin.math.abs

class DeepLink {

    /**
     * Lint-only constraint, with source retention, that limits an annotated String to these seven
     * link-type constants.
     */
    @StringDef(GENERAL, USER_INTENTION, WEB_VIEW, PAYMENT_REQUEST, PAYMENT_METHOD, PAYMENT_LINK, ATTRIBUTION_LINK)
    @Retention(AnnotationRetention.SOURCE)
    private annotation class SupportedURL

    companion object {
        private val TAG = DeepLink::class.java.simpleName

        const val GENERAL = "GNR"
        const val USER_INTENTION = "UI"
        const val WEB_VIEW = "WV"
        const val PAYMENT_REQUEST = "PR"
        const val PAYMENT_METHOD = "PM"

        const val TRANSFER_SLUG = "pagos_qr"
        const val ACT_ABOUT = "ACT_ABOUT"
        const val ACT_HELP = "ACT_HELP"
        const val ACT_REFERRAL = "ACT_REFERRAL"

        const val PAYMENT_LINK = "pay.wallet.example"
        const val ATTRIBUTION_LINK = "link.wallet.example"
        const val SQUEME_HTTPS = "https://"
        const val INTERNAL_LINK = "w.wallet.example"

        const val ACT_PERFIL = "ACT_PERFIL"
        const val MY_ACCOUNT = "MY_ACCOUNT"
        const val UI_ADD_CATS = "UI_ADD_CATS"
        const val UI_ADD_CC = "UI_ADD_CC"
        const val UI_ADD_DE = "UI_ADD_DE"
        const val UI_ADD_MERCHANT_OPTIONS = "UI_ADD_MERCHANT_OPTIONS"
        const val UI_ADD_FIC_AYV = "UI_ADD_FIC_AYV"
        const val UI_ADD_DISBURSEMENT_OPTIONS = "UI_ADD_DISBURSEMENT_OPTIONS"
        const val PAYMENT_METHOD_LIST: String = "PM_LIST"
        const val PAYMENT_METHOD_ADD_DE: String = "PM_ADD_DE"
        const val PAYMENT_METHOD_ADD_FIC_AYV: String = "PM_ADD_FIC_AYV"
        const val PROMOTION_PURCHASE: String =  "PROPUR"

        /**
         * Shared mutable state for the most recently analyzed link. The analyze methods set it and
         * clean() resets it, so readers always see whatever link was processed last.
         */
        private var amount: String? = null
        @JvmField
        var deepLinkUri: Uri? = null
        private var slug: String? = ""
        private var productId: String? = ""
        private var encodedPayload: String? = null
        private var payload: Payload? = null

        const val PAYMENT_COOPCENTRAL_DEBIT_CARD = "COOP_DEBIT_CARD"
        const val PAYMENT_COOPCENTRAL_DEPOSIT_ELECTRONIC = "COOP_DE"

        /**
         * Prefers the product id inside the decoded payload and otherwise falls back to the stored
         * productId. That fallback may still hold a value from an earlier link if this URL matched
         * neither known authority.
         */
        fun getQRCode(url: String): String? {
            analizeDataString(url)
            return payload?.data?.productId ?: getProductId()
        }

        /**
         * A null input leaves all stored state unchanged.
         */
        fun analizeDataString(deeplink_url: String?) {
            if (deeplink_url == null) return
            analyzeDataUri(Uri.parse(deeplink_url))
        }

        fun analyzeDataUri(data: Uri?) {
            if (data == null) return
            if (data.authority == null) return
            if (data.authority == INTERNAL_LINK) {
                analyzeInternalUrl(data)
            } else if (data.authority == PAYMENT_LINK) {
                deepLinkUri = data
                val pathSegments = data.pathSegments
                if (pathSegments.size >= 1) {
                    val slug = pathSegments[0]
                    var amount: String? = null
                    if (pathSegments.size >= 2) {
                        amount = pathSegments[1]
                    }
                    this.productId = slug

                    setAmount(amount)
                    processPaymentUrl(slug, amount)
                }
            }
        }

        /**
         * Tries to decode the last path segment as a payload. When that succeeds, the segment is
         * dropped from the list so that only plain segments remain for the slug and product id.
         */
        private fun analyzeInternalUrl(data: Uri) {
            deepLinkUri = data
            CrashLog.log("deepLinkUri $deepLinkUri")
            LogJalreVel.d(TAG, "0 dataUri --- $deepLinkUri")
            // A URI with no path has nothing to decode, so everything except deepLinkUri keeps its
            // prior value.
            if (data.lastPathSegment == null) return
            val lastPathSegment = data.lastPathSegment
            // Becomes null when the segment is not valid Base64 JSON, so a link without a payload
            // also clears any earlier payload.
            payload = decode(lastPathSegment!!)

            val pathSegments: MutableList<String> = ArrayList(data.pathSegments)
            if (payload != null) {
                encodedPayload = data.lastPathSegment
                pathSegments.remove(data.lastPathSegment)
            }
            // Example: /pagos_qr/<payload> leaves one segment and sets only the slug. /a/b, where
            // b does not decode, sets slug "a" and productId "b". Zero, or three or more, segments
            // leave both the slug and productId unchanged.
            when (pathSegments.size) {
                1 -> {
                    slug = pathSegments[0]
                }

                2 -> {
                    slug = pathSegments[0]
                    productId = pathSegments[1]
                }
            }
            LogJalreVel.d(TAG, "1 slug ------- $slug")
            LogJalreVel.d(TAG, "2 productId ---- $productId")
            LogJalreVel.d(TAG, "3 encodedPayload ---- $encodedPayload")
            LogJalreVel.d(TAG, "4 payload ---- $payload")
            if (payload != null) {
                LogJalreVel.d(TAG, "4 payload ---- " + payload?.metadata?.operation)
                LogJalreVel.d(TAG, "4 payload ---- " + payload?.data?.token)
                if (payload?.data?.paymentMethodView != null) {
                    LogJalreVel.d(
                        TAG,
                        "4 payload ---- PaymentMethod " + payload?.data?.paymentMethodView
                    )
                }
            }
        }

        /**
         * Builds {"m":{"o":TRANSFER_SLUG},"d":{"m":amount,"al":alias}} and maps it to a Payload
         * through Gson. Gson fills only those Payload fields whose serialized names match these
         * short keys. A null amount is stored as JSON null.
         */
        private fun processPaymentUrl(alias: String, amount: String?) {
            try {
                val metadata = JsonObject()
                metadata.addProperty("o", TRANSFER_SLUG)

                val data = JsonObject()
                data.addProperty("m", amount)
                data.addProperty("al", alias)

                val json = JsonObject().also {
                    it.add("m", metadata)
                    it.add("d", data)
                }

                val payload = Gson().fromJson(json, Payload::class.java)

                setPayload(payload)
            } catch (ex: JsonSyntaxException) {
                LogJalreVel.e(TAG, "Error building JSON: ${ex.message}")
            }
        }

        /**
         * Returns null instead of throwing. Bad Base64 raises IllegalArgumentException and
         * non-JSON text raises JsonSyntaxException, and both are caught. Empty decoded text also
         * gives null from Gson.
         */
        private fun decode(payloadEncoded: String): Payload? {
            var payload: Payload? = null
            try {
                val data = Base64.decode(payloadEncoded, Base64.URL_SAFE)
                val text = String(data, Charsets.UTF_8)
                payload = Gson().fromJson(text, Payload::class.java)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return payload
        }

        /**
         * Reverses decode: Gson JSON, then UTF-8 bytes, then URL-safe Base64, so the result can
         * sit in a URL path segment.
         */
        fun encodePayloadToBase64(payload: Payload): String? {
            var encodeWorkKey: String? = null
            try {
                val data = Gson().toJson(payload).toByteArray(Charsets.UTF_8)
                // Without NO_WRAP, the encoder inserts a newline every 76 characters. Stripping
                // them keeps the token as a single path segment.
                encodeWorkKey = Base64.encodeToString(data, Base64.URL_SAFE).replace("\n", "")
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return encodeWorkKey
        }

        /**
         * Works like analyzeDataUri but handles only internal links, so payment-link URIs are
         * ignored here.
         */
        fun analyzeQRData(data: Uri?) {
            if (data == null) return
            if (data.authority == null) return
            if (data.authority == INTERNAL_LINK) {
                analyzeInternalUrl(data)
            }
        }

        /**
         * Resets all link state, but only when the gap between now and the user's last stored
         * timestamp is within the session lifetime. A larger gap returns early and keeps the
         * state. abs() treats a future timestamp the same as a past one.
         */
        fun clean() {
            val deepLinkCleanUp = UserStorage.getSessionLifetimeTimeStamp()
            if (abs(UserStorage.getUserLastTS() - System.currentTimeMillis()) > deepLinkCleanUp){
                return
            }
            deepLinkUri = null
            slug = ""
            productId = ""
            encodedPayload = ""
            payload = null
            amount = null
        }

        /**
         * Returns an empty string when there is no payload or metadata, so callers can compare it
         * without null checks.
         */
        val operation: String
            get() {
                return payload?.metadata?.operation ?: ""
            }

        /**
         * Normalizes both null and empty to "".
         */
        fun getSlug(): String = if (slug.isNullOrEmpty()) "" else slug!!

        fun getProductId(): String? {
            return productId
        }

        fun getEncodedPayload(): String = encodedPayload ?: ""

        fun getAmount(): String? {
            return amount
        }

        fun setAmount(amount: String?) {
            this.amount = amount
        }

        fun getPayload(): Payload? {
            return payload
        }

        /**
         * Assigns through Companion because the parameter shadows the field.
         */
        fun setPayload(payload: Payload) {
            Companion.payload = payload
        }
    }
}
