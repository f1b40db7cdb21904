/*
 * Error payload that can nest further Errors; StatusResponse reads its first nested message.
 */
package co.jalrevel.wallet.ui.menu.accounts.creditcardapi.entities

import java.util.ArrayList

data class Error(var errors: ArrayList<Error>?,
                 var `object`: String?,
                 var field: String?,
                 var rejected_value: String?,
                 var message: String?)
