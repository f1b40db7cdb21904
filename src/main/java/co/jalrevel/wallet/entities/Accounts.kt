/*
 * Serializable container pairing a payment account list with nullable token, contact number,
 * feature flag and bonification fields.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class Accounts : Serializable {
    /**
     * Starts as an empty list, so it is non-null by default.
     */
    var paymentAccounts = ArrayList<Account>()
    var lastUsedPaymentAccountToken: String? = null
    var contactNumber: String? = null
    var featureFlags : HashMap<String, Boolean>? = null
    var showCallOption:Boolean?=null
    var bonificationsDetails : BonificationsDetails? = null
}
